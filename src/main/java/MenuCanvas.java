/*
 * Runs the game's front end on one full-screen canvas: a loading screen, an intro, the main and
 * in-game menus, several text screens and a country picker, all chosen by the string in state.
 * paint both draws the current screen and moves it forward. Each loading frame adds 5 to
 * loadProgress and, at fixed values, loads one batch of sprites into midlet.gameCanvas. The first
 * frame also starts a thread running run(), which loads the menu's own images. Once loading ends,
 * the intro waits for the fire key, grows a grid of black blocks and hands over to the menu, where
 * the blocks shrink again. keyPressed moves the highlight, changes state, or hands the display to
 * the game canvas, a form or another canvas.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class implements the menu system of the game. This is a full screen
 * canvas.
 */

public final class MenuCanvas extends FullCanvas implements Runnable {

    /**
     * Owning MIDlet; its gameCanvas receives the sprites loaded during "loading".
     */
    FrankensteinBotArmy_N240_320 midlet;
    // Current screen state of the menu canvas
    String state = "loading";
    /**
     * Set to a fixed 240 by 320 in the constructor rather than read from the canvas, and every
     * layout coordinate below is worked out from them.
     */
    int width, height;
    // Index of the highlighted menu entry
    int currentPos = 0;

    // Progress value for loading, Scroll variable for intro
    int loadProgress = 0;

    // Height of the blocks drawn for the intro transition
    int yShift = 0;

    // Scroll variable for instructions & About screen
    int scrollOffset = 0;
    /**
     * Counts calls to paint; it goes up by one at the top of each call, whatever the state.
     */
    int frames = 0;

    // Intro image
    Image introImg;

    /**
     * Background image drawn first on the menu, submenu and most text screens; it is loaded by
     * run(), not by the constructor.
     */
    Image menuBg;

    /**
     * Loaded in the constructor, unlike the other menu images, so it is ready for the very first
     * loading frame, before the thread in run() has finished.
     */
    Image logoImg;

    /**
     * Normal button drawn behind each menu entry that is not highlighted.
     */
    Image buttonImg;
    /**
     * Button drawn behind the entry at currentPos in the menu and the submenu.
     */
    Image buttonOverImg;
    // Flag variable to check if INTRO window is over
    int introOver = 0;

    // Variables for intro effect
    int x, y, size, grow;

    // Selected letter and country on the country screen
    int letterIndex, countryIndex;
    /**
     * Loaded in run() together with the other menu images.
     */
    Image upArrow, downArrow;
    /**
     * The fire key acts on currentPos 0 to 6 in this order, so entries cannot be moved without
     * changing keyPressed. Entry 0 is relabelled by paint, and entry 2 is toggled by comparing its
     * exact text, "Sound(on)" or "Sound(off)".
     */
    String menuItems[] = { "Start Game", "Instructions", "Sound(on)",
            "Top Score", "Global Scorecard", "About Acme Games", "Exit" };
    /**
     * Order matches the submenu branch of the fire key: 0 continues, 1 starts a new game, 2
     * returns to the menu, 3 exits.
     */
    String subMenuItems[] = { "Continue", "New Game", "Menu", "Exit" };
    /**
     * Drawn one line per entry, 15 px apart, starting at y 130 plus scrollOffset; the eleven lines
     * reach y 280 when the offset is 0.
     */
    public String[] aboutStrings = { "Did you know that", "Fugu is a fatal",
            "delicacy? Now", "experience the", "same heart pounding",
            "but yet deliciously", "prepared menu of", "games @",
            "www.acmegames.example.", "What r u waiting for ?", "Get Hooked!" };
    /**
     * Drawn one line per entry, 15 px apart, starting at y 160 plus scrollOffset.
     */
    public String[] instructions = { "Key LEFT/RIGHT", "to select the",
            "block where", "you want to", "drop the Bot.",
            "Press Joystick/5", "to release the Bot." };
    /**
     * Must hold 26 entries in step with the 26 rows of countries, because the same letterIndex
     * indexes both.
     */
    String[] letters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k",
            "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x",
            "y", "z" };

    /**
     * One row per letter, each ending in "other" so no row is empty; countryIndex wraps
     * on each row's own length.
     */
    String[][] countries = {

    { "Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan",
            "other" },
            { "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia",
                    "Botswana", "Brazil", "Brunei", "Bulgaria", "other" },
            { "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia",
                    "Cuba", "Cyprus", "Czech Republic", "other" },
            { "Denmark", "other" }, { "Ecuador", "Egypt", "Estonia", "Ethiopia",
                    "other" }, { "Finland", "France", "other" },
            { "Germany", "Ghana", "Greece", "other" },
            { "Hong Kong", "Hungary", "other" },
            { "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy",
                    "other" }, { "Jamaica", "Japan", "Jordan", "other" },
            { "Kazakhstan", "Kenya", "Kuwait", "other" },
            { "Latvia", "Lebanon", "Libya", "Lithuania", "other" },
            { "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico",
                    "Morocco", "other" },
            { "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria",
                    "Norway", "other" }, { "Oman", "other" },
            { "Pakistan", "Paraguay", "Peru", "Philippines", "Poland",
                    "Portugal", "other" }, { "Qatar", "other" },
            { "Romania", "Russia", "other" },
            { "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia",
                    "South Africa", "Spain", "Sri Lanka", "Sweden",
                    "Switzerland", "Syria", "other" },
            { "Taiwan", "Tanzania", "Thailand", "Turkey", "other" },
            { "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
                    "United States", "Uruguay", "other" },
            { "Venezuela", "Vietnam", "other" }, { "other" }, { "other" },
            { "Yemen", "other" }, { "Zambia", "Zimbabwe", "other" } };

    /**
     * Creates the menu canvas. The logo of the game is loaded in this
     * constructor.
     */
    MenuCanvas(FrankensteinBotArmy_N240_320 midlet) {
        // FullCanvas is the Nokia canvas that covers the whole screen, soft key area included, so
        // the soft keys reach keyPressed as the raw codes -6 and -7.
        super();
        this.midlet = midlet;

        // Fixed values; the block grid in the intro (11 columns by 15 rows of 22 px, so 242 by
        // 330) is sized to cover them.
        width = 240;
        height = 320;

        // Prepares the text renderer before paint makes its first drawText call.
        TextRenderer.init();

        // Starting point of the block transition: each block sits at offset 11 inside its 22 px
        // cell, which is the cell's centre, and has zero size. The intro grows the blocks from
        // here and the menu shrinks them back to these values.
        x = 11;
        y = 11;
        size = 0;
        grow = 0;

        try {
            // If the logo cannot be loaded, the exception is swallowed and logoImg stays null.
            logoImg = Image.createImage("/fuguLogo.gif");
        } catch (Exception e) {
        }
    }

    /**
     * In this method the intro and menu images are loaded in an independent
     * thread.
     */
    public final void run() {
        try {
            // Every load sits in one try, so the first failure skips all the images after it;
            // those fields stay unset and only a message is printed.
            introImg = Image.createImage("/intro.png");

            menuBg = Image.createImage("/menuscreen.png");

            upArrow = Image.createImage("/arrup.png");
            downArrow = Image.createImage("/arrdown.png");

            buttonImg = Image.createImage("/menu_btn.png");
            buttonOverImg = Image.createImage("/menu_btn_over.png");
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }

    /** Draws the screen for the current state. */
    public final void paint(Graphics g) {
        // Counted before the state is checked, so every frame counts, including frames of a state
        // no branch handles.
        frames++;

        // States are compared as strings; a state that matches no branch draws nothing in this
        // call.
        if (state.equals("loading")) {
            // Clears to white on each loading frame before the logo and the progress bar are
            // drawn.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, width, height);

            // loadProgress goes up by 5 once per paint, so it takes the values 0, 5, ..., 100, and
            // each branch below runs on exactly one frame. This spreads sprite loading over
            // several frames. A failed load drops the rest of that batch without a message.
            try {

                // True only on the first loading frame, because loadProgress is raised at the end
                // of that same call; so the thread for run() is started once.
                if (loadProgress == 0) { // When load progress is 0
                    new Thread(this).start();
                } else if (loadProgress == 25) { // When load progress is 25

                    // Loaded but never stored, so it is dropped after this frame.
                    Image.createImage("/crane1.png");
                    // Needs midlet.gameCanvas to exist before the loading screen reaches 25; these
                    // fields belong to that canvas and are read by it during play.
                    midlet.gameCanvas.launcherCrane = Image
                            .createImage("/crane2.png");
                    midlet.gameCanvas.enemyCraneB = Image.createImage("/crane3.png");
                    midlet.gameCanvas.enemyCraneA = Image
                            .createImage("/crane4.png");
                    midlet.gameCanvas.player0WalkA = Image
                            .createImage("/man-back1.png");
                    midlet.gameCanvas.player0WalkB = Image
                            .createImage("/man-back2.png");
                    midlet.gameCanvas.player0WalkC = Image
                            .createImage("/man-back3.png");
                    midlet.gameCanvas.player0WalkD = Image
                            .createImage("/man-back4.png");
                    midlet.gameCanvas.player0WalkE = Image
                            .createImage("/man-back5.png");
                    midlet.gameCanvas.player1WalkA = Image
                            .createImage("/man2back1.png");
                    midlet.gameCanvas.player1WalkB = Image
                            .createImage("/man2back2.png");

                } // If load progress is 25

                else if (loadProgress == 30) { // When load progress is 30

                    midlet.gameCanvas.player2WalkA = Image
                            .createImage("/man3back1.png");
                    midlet.gameCanvas.player2WalkB = Image
                            .createImage("/man3back2.png");
                    midlet.gameCanvas.player2WalkC = Image
                            .createImage("/man3back3.png");
                    midlet.gameCanvas.player2WalkD = Image
                            .createImage("/man3back4.png");
                    midlet.gameCanvas.player2WalkE = Image
                            .createImage("/man3back5.png");
                    midlet.gameCanvas.player0Hit = Image
                            .createImage("/manbackhit.png");
                    midlet.gameCanvas.player1Hit = Image
                            .createImage("/man2backhit.png");
                    midlet.gameCanvas.player2Hit = Image
                            .createImage("/man3backhit.png");
                    midlet.gameCanvas.loseBanner = Image
                            .createImage("/f_wall.png");
                    midlet.gameCanvas.winBanner = Image.createImage("/ur_wall.png");
                } // If load progress is 30

                else if (loadProgress == 40) { // When load progress is 40

                    midlet.gameCanvas.player0BlastA = Image
                            .createImage("/manblast1.png");
                    midlet.gameCanvas.player0BlastB = Image
                            .createImage("/manblast2.png");
                    midlet.gameCanvas.player1BlastA = Image
                            .createImage("/man2blast1.png");
                    midlet.gameCanvas.player1BlastB = Image
                            .createImage("/man2blast2.png");
                    midlet.gameCanvas.player2BlastA = Image
                            .createImage("/man3blast1.png");
                    midlet.gameCanvas.player2BlastB = Image
                            .createImage("/man3blast2.png");
                    midlet.gameCanvas.bombIconA = Image.createImage("/bomb1.png");
                    midlet.gameCanvas.bombIconB = Image.createImage("/bomb2.png");
                    midlet.gameCanvas.shieldIcon = Image
                            .createImage("/shieldicon.png");
                } // If load progress is 40

                else if (loadProgress == 60) { // When load progress is 60

                    midlet.gameCanvas.enemy0WalkA = Image
                            .createImage("/dman-frnt1.png");
                    midlet.gameCanvas.enemy0WalkB = Image
                            .createImage("/dman-frnt2.png");
                    midlet.gameCanvas.enemy0WalkC = Image
                            .createImage("/dman-frnt3.png");
                    midlet.gameCanvas.enemy0WalkD = Image
                            .createImage("/dman-frnt4.png");
                    midlet.gameCanvas.enemy0WalkE = Image
                            .createImage("/dman-frnt5.png");
                    midlet.gameCanvas.enemy1WalkA = Image
                            .createImage("/dman2frnt1.png");
                    midlet.gameCanvas.enemy1WalkB = Image
                            .createImage("/dman2frnt2.png");
                    midlet.gameCanvas.enemy2WalkA = Image
                            .createImage("/dman3frnt1.png");
                    midlet.gameCanvas.enemy2WalkB = Image
                            .createImage("/dman3frnt2.png");
                    midlet.gameCanvas.enemy2WalkC = Image
                            .createImage("/dman3frnt3.png");
                    midlet.gameCanvas.enemy2WalkD = Image
                            .createImage("/dman3frnt4.png");
                    midlet.gameCanvas.enemy2WalkE = Image
                            .createImage("/dman3frnt5.png");
                } // If load progress is 60

                else if (loadProgress == 70) { // When load progress is 70

                    midlet.gameCanvas.enemy0Hit = Image
                            .createImage("/dmanfrnthit.png");
                    midlet.gameCanvas.enemy1Hit = Image
                            .createImage("/dman2frnthit.png");
                    midlet.gameCanvas.enemy2Hit = Image
                            .createImage("/dman3frnthit.png");
                    midlet.gameCanvas.enemy0BlastA = Image
                            .createImage("/dmanblast1.png");
                    midlet.gameCanvas.enemy0BlastB = Image
                            .createImage("/dmanblast2.png");
                    midlet.gameCanvas.enemy1BlastA = Image
                            .createImage("/dman2blast1.png");
                    midlet.gameCanvas.enemy1BlastB = Image
                            .createImage("/dman2blast2.png");
                    midlet.gameCanvas.enemy2BlastA = Image
                            .createImage("/dman3blast1.png");
                    midlet.gameCanvas.enemy2BlastB = Image
                            .createImage("/dman3blast2.png");
                } // If load progress is 70

                else if (loadProgress == 80) { // When load progress is 80

                    midlet.gameCanvas.wallTile = Image.createImage("/brick.png");
                    midlet.gameCanvas.boardTile = Image.createImage("/bg.png");
                    midlet.gameCanvas.shadow = Image.createImage("/shadow.png");
                    midlet.gameCanvas.dustA = Image.createImage("/dust1.png");
                    midlet.gameCanvas.dustB = Image.createImage("/dust2.png");
                    midlet.gameCanvas.dustC = Image.createImage("/dust3.png");
                    midlet.gameCanvas.bombBlast1 = Image.createImage("/b1.png");
                    midlet.gameCanvas.bombBlast2 = Image.createImage("/b2.png");
                    midlet.gameCanvas.bombBlast3 = Image.createImage("/b3.png");
                    midlet.gameCanvas.bombBlast4 = Image.createImage("/b4.png");
                    midlet.gameCanvas.arrow1 = Image.createImage("/arro1.png");
                    midlet.gameCanvas.arrow2 = Image.createImage("/arro2.png");
                    midlet.gameCanvas.arrow3 = Image.createImage("/arro3.png");
                } // If load progress is 80

                else if (loadProgress == 90) { // When load progress is 90

                    midlet.gameCanvas.nitroIcon = Image
                            .createImage("/nitroicon.png");
                    midlet.gameCanvas.shieldFrameA = Image
                            .createImage("/shield1.png");
                    midlet.gameCanvas.shieldFrameB = Image
                            .createImage("/shield2.png");
                    midlet.gameCanvas.shieldFrameC = Image
                            .createImage("/shield3.png");
                    midlet.gameCanvas.hammerIcon = Image
                            .createImage("/hammer.png");
                    midlet.gameCanvas.hud = Image.createImage("/scorebar.png");
                } // If load progress is 90

                else if (loadProgress == 95) { // When load progress is 95
                    midlet.gameCanvas.player0FrontA = Image
                            .createImage("/man-frnt1.png");
                    midlet.gameCanvas.player0FrontB = Image
                            .createImage("/man-frnt2.png");
                    midlet.gameCanvas.player0FrontC = Image
                            .createImage("/man-frnt3.png");
                    midlet.gameCanvas.player0FrontD = Image
                            .createImage("/man-frnt4.png");
                    midlet.gameCanvas.player0FrontE = Image
                            .createImage("/man-frnt5.png");
                    midlet.gameCanvas.player1FrontA = Image
                            .createImage("/man2frnt1.png");
                    midlet.gameCanvas.player1FrontB = Image
                            .createImage("/man2frnt2.png");
                    midlet.gameCanvas.player2FrontA = Image
                            .createImage("/man3frnt1.png");
                    midlet.gameCanvas.player2FrontB = Image
                            .createImage("/man3frnt2.png");
                    midlet.gameCanvas.player2FrontC = Image
                            .createImage("/man3frnt3.png");
                    midlet.gameCanvas.player2FrontD = Image
                            .createImage("/man3frnt4.png");
                    midlet.gameCanvas.player2FrontE = Image
                            .createImage("/man3frnt5.png");
                } // If load progress is 95
            } catch (Exception e) {
            }

            // The logo is centred on the fixed 240 by 320 area, at (120, 160).
            g.drawImage(logoImg, width / 2, height / 2, Graphics.HCENTER
                    | Graphics.VCENTER);

            g.setColor(0, 0, 0);
            // Black track 105 px wide at (70, 280) with a red fill as wide as loadProgress; for
            // example, at 50 the red part covers 50 of the 105 px. The track width equals the
            // value at which loading ends.
            g.fillRect(70, 280, 105, 8);
            g.setColor(255, 0, 0);
            g.fillRect(70, 280, loadProgress, 8);

            // Raised after drawing, so this frame's bar shows the value from before the increase.
            loadProgress += 5; // Increase the load progress by 5

            // The frame drawn at 100 raises the value to 105 and switches to intro, so loading
            // lasts 21 frames (0 to 100 in steps of 5).
            if (loadProgress < 105) { // Still loading
            } else {
                state = "intro";
            }
        }

        // When the current game state is "intro"
        else if (state.equals("intro")) {
            // Check if Sound is ON
            if (midlet.gameCanvas.soundOn) {
                // Start the BG Intro sound
                try {
                    // start is called again on every intro frame while soundOn is true; any
                    // exception is printed and the intro goes on.
                    midlet.bgPlayer.start();
                } catch (Exception en) {
                    System.out.println("exception caught");
                }
            }

            // Keeps counting past 105, by one per intro frame.
            loadProgress++; // Increment the Loading Scroll value

            // The intro image is redrawn in full each frame, so the black blocks drawn after it
            // grow over a fresh picture.
            g.drawImage(introImg, 0, 0, Graphics.LEFT | Graphics.TOP);

            // introOver is set by the fire key in the intro state; until then only the image is
            // shown.
            if (introOver == 1) { // When INTRO screen is over

                // Fill the screen with BLACK to Invert color
                if (size < 26 && grow == 0) { // Till all blocks are drawn
                    // Each step moves a block 3 px up and left and makes it 6 px larger. From x =
                    // 11 and size = 0 the steps give (8, 6), (5, 12), (2, 18), (-1, 24) and (-4,
                    // 30). The fifth step makes size 30, at least 26, and ends the growth.
                    x = x - 3;
                    y = y - 3;
                    size = size + 6;
                    yShift = yShift + 6;

                    // At size 30 each block is wider than its 22 px cell, so neighbouring blocks
                    // overlap and the screen is black. grow = 1 tells the menu branch to shrink
                    // them, and the state changes on this frame.
                    if (size >= 26) {
                        grow = 1;
                        state = "menu";
                    }
                }

                // Draws 11 by 15 blocks in a 22 px grid; block (i, j) starts at (x + 22i, y +
                // 22j), so with x = -4 column 0 spans -4 to 26.
                for (int i = 0; i < 11; i++) {
                    for (int j = 0; j < 15; j++) {
                        g.setColor(0, 0, 0);
                        g.fillRect(x + i * 22, y + j * 22, size, yShift);
                    }
                }
            }
        }

        // When the in-game submenu is shown
        else if (state.equals("submenu")) {
            // The submenu shares the menu's background and button layout but lists only four
            // entries.
            g.drawImage(menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);

            // Rows are 25 px apart: the button of entry i is drawn at y 109 + 25i and its label 7
            // px below that, so entry 3's button is at y 184.
            for (int i = 0; i < subMenuItems.length; i++) {
                if (i == currentPos) {
                    g.drawImage(buttonOverImg, width / 2, 110 + i * 25 - 1,
                            Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawImage(buttonImg, width / 2, 110 + i * 25 - 1,
                            Graphics.HCENTER | Graphics.TOP);
                }
                TextRenderer.drawText(g, subMenuItems[i], width / 2, 110 + i
                        * 25 + 6, 20, 0, TextRenderer.fontSmall);

                // Puts back a full-screen clip after each entry, so whatever clip is left after
                // the text is drawn does not cut off the next button.
                g.setClip(0, 0, width, height);

            }
        }

        // When the game state is "menu"
        else if (state.equals("menu")) {
            try {
                // stop is called on each menu frame, which ends the intro music once the menu is
                // shown; any exception is printed.
                midlet.bgPlayer.stop();
            } catch (Exception en) {
                System.out
                        .println("Exception in Playing Intro Sound " + en);
            }

            // Background first, then buttons and labels, then the shrinking black blocks on top.
            g.drawImage(menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);

            // Relabel the first entry once a game has been started
            if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.levelDone == 0) {
                // gameStarted is set by the fire key on entry 0, and levelDone tells Continue from
                // Play Again. Once relabelled, entry 0 is not set back to "Start Game" here.
                menuItems[0] = "Continue";
            } else if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.levelDone == 1) {
                menuItems[0] = "Play Again";

            }

            // Draw the Game Menu
            for (int i = 0; i < menuItems.length; i++) {
                // Seven entries at 25 px steps put the last button at y 259.
                if (i == currentPos) {
                    g.drawImage(buttonOverImg, width / 2, 110 + i * 25 - 1,
                            Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawImage(buttonImg, width / 2, 110 + i * 25 - 1,
                            Graphics.HCENTER | Graphics.TOP);
                }
                TextRenderer.drawText(g, menuItems[i], width / 2, 110 + i
                        * 25 + 6, 20, 0, TextRenderer.fontSmall);
                g.setClip(0, 0, width, height);

            }
            // Reverses the intro growth, one step per menu frame: size goes 30, 24, 18, 12, 6, 0
            // while x and y return from -4 to 11. At 0, grow and introOver are cleared, so a later
            // intro would start from the initial values.
            if (size > 0 && grow == 1) {
                x = x + 3;
                y = y + 3;
                size = size - 6;
                yShift = yShift - 6;
                if (size <= 0) {
                    grow = 0;
                    introOver = 0;
                }
            }
            // Runs on every menu frame; once size and yShift are 0 the rectangles have no area and
            // nothing shows.
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 15; j++) {
                    g.setColor(0, 0, 0);
                    g.fillRect(x + i * 22, y + j * 22, size, yShift);
                }
            }
        } // if currentLevel is Menu
        else if (state.equals("instruction")) {
            // Centre x used for each instruction line; the same value as width / 2.
            int centreX = width / 2;

            g.drawImage(menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);

            // Draw the BOX for highlighting title
            g.setColor(255, 255, 255);
            // White frame around the title, which is drawn at y 105 inside the 15 px tall box
            // starting at y 100.
            g.drawRect(76, 100, 86, 15);

            g.setColor(0, 0, 0);

            // Draw the title of the screen
            TextRenderer.drawText(g, "Instructions", width / 2, 105, 20, 0,
                    TextRenderer.fontLarge);
            g.setClip(0, 160, width, height - 320);
            // Draw the instructions
            for (int i = 0; i < instructions.length; i++) {

                // Line i is drawn at y 160 + 15i, shifted by scrollOffset; the fire key sets
                // scrollOffset to 0 before this state is entered.
                TextRenderer.drawText(g, instructions[i], centreX, 160 + 15
                        * i + scrollOffset, 20, 0, TextRenderer.fontSmall);
            }

            // Full-screen clip again so the Back box in the bottom corner can be drawn.
            g.setClip(0, 0, width, height);
            g.setColor(255, 255, 255);
            // The Back box at (200, 302) labels the right soft key, which sets state to menu from
            // this screen.
            g.drawRect(width - 40, height - 18, 35, 14);

            TextRenderer.drawText(g, "Back", width - 22, height - 14, 20, 0,
                    TextRenderer.fontLarge);

        } // When the current game state is INSTR
        else if (state.equals("topscore")) {

            g.drawImage(menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);

            // Draw the BOX for highlighting title
            g.setColor(255, 255, 255);
            g.drawRect(74, 100, 86, 15);

            g.setColor(0, 0, 0);

            // Draw the title of the screen
            TextRenderer.drawText(g, "Top Score", width / 2, 105, 20, 0,
                    TextRenderer.fontLarge);
            g.setClip(0, 0, width, height);

            // Sorts the shared HighScores names and scores together before listing them, so each
            // name stays next to its score.
            HighScores.sort(HighScores.names, HighScores.scores);

            // Lists one row fewer than scores holds, at y 152 + 20i, with names at x 50 and scores
            // at x 180.
            for (int i = 0; i < HighScores.scores.length - 1; i++) {

                TextRenderer.drawText(g, "" + HighScores.names[i], 50, i * 20
                        + 90 + 62, 20, 0, TextRenderer.fontLarge);
                TextRenderer.drawText(g, "" + HighScores.scores[i], 180, i
                        * 20 + 90 + 62, 20, 0, TextRenderer.fontLarge);
            }

            g.setClip(0, 0, width, height);

            g.setColor(255, 255, 255);

            // One horizontal line per slot at y 145 + 20i; with rows at y 152 and 172, the lines
            // at 145, 165 and 185 frame them, so the lines count one more than the rows listed.
            for (int i = 0; i < HighScores.scores.length; i++) {
                g.drawLine(5, 85 + i * 20 + 60, width - 5, 85 + i * 20 + 60);
            }

            // Three vertical lines at x 5, 120 and 235 (5 + i * 115) run from y 145 down to the
            // last horizontal line, splitting the table into a name column and a score column.
            for (int i = 0; i < 3; i++) {
                g.drawLine(5 + i * (width / 2 - 5), 145, 5 + i
                        * (width / 2 - 5), 85 + (HighScores.scores.length - 1)
                        * 20 + 60);
            }

            g.setClip(0, 0, width, height);
            g.setColor(255, 255, 255);
            // Back box for the right soft key, as on the other text screens.
            g.drawRect(width - 40, height - 18, 35, 14);

            TextRenderer.drawText(g, "Back", width - 22, height - 14, 20, 0,
                    TextRenderer.fontLarge);

        } else if (state.equals("wannacompete")) {
            // Fills the screen in blue before the background image is drawn over it.
            g.setColor(96, 155, 243);

            g.fillRect(0, 0, width, height);

            g.setColor(0, 0, 128);

            g.drawImage(menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // Seven lines of text 15 px apart, from y 150 to y 240.
            TextRenderer.drawText(g, "Submit your score to", width / 2,
                    150, 20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "compete with gamers", width / 2,
                    165, 20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "all round the globe.", width / 2,
                    180, 20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "(This feature will", width / 2,
                    195, 20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "depend on carrier ", width / 2,
                    210, 20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "networks and handset", width / 2,
                    225, 20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "compatibility.)", width / 2,
                    240, 20, 0, TextRenderer.fontSmall);

            g.setClip(0, 0, width, height);

            // Draw the Box to highlight the choices
            g.setColor(255, 255, 255);
            // Two boxes label the soft keys: "No" on the right key, which goes back to the menu,
            // and "Yes" on the left key, which in this state opens a new GlobalScorecardForm.
            g.drawRect(width - 33, height - 18, 30, 14);
            g.drawRect(4, height - 18, 30, 14);

            TextRenderer.drawText(g, "No", width - 18, height - 14, 20, 0,
                    TextRenderer.fontLarge);
            TextRenderer.drawText(g, "Yes", 18, height - 14, 20, 0,
                    TextRenderer.fontLarge);

            g.setClip(0, 0, width, height);

            g.setColor(0, 0, 0);

        } else if (state.equals("about")) { // When the current game state is
                                            // About
            g.drawImage(menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);

            // Draw the BOX for highlighting title
            g.setColor(255, 255, 255);
            g.drawRect(74, 100, 86, 15);

            g.setColor(0, 0, 0);

            // Draw the title of the screen
            TextRenderer.drawText(g, "About", width / 2, 105, 20, 0,
                    TextRenderer.fontLarge);

            for (int i = 0; i < aboutStrings.length; i++) {

                // Line i is drawn at y 130 + 15i + scrollOffset; the empty string turns each entry
                // into a new String before drawing.
                TextRenderer.drawText(g, aboutStrings[i] + "", width / 2, 120
                        + 15 * i + scrollOffset + 10, 20, 0,
                        TextRenderer.fontSmall);

            }

            g.setClip(0, 0, width, height);

            g.setClip(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawRect(width - 40, height - 18, 35, 14);

            TextRenderer.drawText(g, "Back", width - 22, height - 14, 20, 0,
                    TextRenderer.fontLarge);

        } else if (state.equals("HOF")) { // When the current game state is
                                            // Global Scorecard
            g.drawImage(menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);

            // Draw the BOX for highlighting title
            g.setColor(255, 255, 255);
            // The box is wider than on the other screens because this title is longer: 116 px
            // starting at x 63.
            g.drawRect(63, 100, 116, 15);

            g.setColor(0, 0, 0);

            // Draw the title of the screen
            TextRenderer.drawText(g, "Global Scorecard", width / 2, 105, 20, 0,
                    TextRenderer.fontLarge);

            TextRenderer.drawText(g, "Retrieval of Global", width / 2, 150,
                    20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "Scorecard will depend", width / 2, 165,
                    20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "on carrier networks", width / 2, 180, 20,
                    0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "and handset", width / 2, 195, 20, 0,
                    TextRenderer.fontSmall);
            TextRenderer.drawText(g, "compatibility.", width / 2, 210, 20, 0,
                    TextRenderer.fontSmall);

            g.setClip(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawRect(width - 40, height - 18, 35, 14);
            // The left box is 60 px wide to fit "Continue": in this state the left soft key opens
            // a new InfoCanvas and the right key goes back to the menu.
            g.drawRect(4, height - 18, 60, 14);

            TextRenderer.drawText(g, "Back", width - 22, height - 14, 20, 0,
                    TextRenderer.fontLarge);
            TextRenderer.drawText(g, "Continue", 33, height - 14, 20, 0,
                    TextRenderer.fontLarge);

            g.setClip(0, 0, width, height);

            g.setColor(0, 0, 0);

        } else if (state.equals("setcountry")) {

            g.setColor(0, 0, 0);
            // This screen paints its own black background over the full 240 by 320 area instead of
            // using menuBg.
            g.fillRect(0, 0, 240, 320);
            g.setColor(255, 255, 255);

            TextRenderer.drawText(g, "select your country", width / 2, 40, 20,
                    0, TextRenderer.fontSmall);

            // Fixed glyphs drawn at both ends of the title row, at x 10 and x 231.
            TextRenderer.drawText(g, "{", 10, 40, 20, 0, TextRenderer.fontSmall);
            TextRenderer.drawText(g, "}", width - 9, 40, 20, 0,
                    TextRenderer.fontSmall);

            // Show 15 letters, scrolling once the selection passes the last one
            for (int i = 0; i < 15; i++) {

                // The strip shows 15 letters at x 48 + 10i. While letterIndex is below 15, it
                // shows a to o and enlarges the selected one in place. After that, the window
                // shifts so the selected letter sits in the last slot: for letterIndex 20 the
                // strip shows letters 6 to 20, g to u, with u enlarged at x 188. At 25 the highest
                // index read is 14 + 11 = 25, still inside letters.
                if (letterIndex < 15) {
                    if (i == letterIndex) {
                        TextRenderer.drawText(g, letters[i], 18 + i * 10 + 30,
                                60, 20, 0,
                                TextRenderer.fontLarge);
                    } else {

                        TextRenderer.drawText(g, letters[i], 18 + i * 10 + 30,
                                60, 20, 0,
                                TextRenderer.fontSmall);
                    }
                } else {

                    if (i == 14) {
                        TextRenderer.drawText(g, letters[i
                                + (letterIndex - 14)], 18 + i * 10 + 30, 60,
                                20, 0,
                                TextRenderer.fontLarge);
                    } else {

                        TextRenderer.drawText(g, letters[i
                                + (letterIndex - 14)], 18 + i * 10 + 30, 60,
                                20, 0,
                                TextRenderer.fontSmall);
                    }
                }
            }

            // Lists every country of the selected letter, 10 px apart from y 80, with the one at
            // countryIndex enlarged; the longest row, S with 12 entries, ends at y 190.
            for (int i = 0; i < countries[letterIndex].length; i++) {
                if (i == countryIndex) {
                    TextRenderer.drawText(g, countries[letterIndex][i]
                            + "", width / 2, 80 + i * 10, 20, 0,
                            TextRenderer.fontLarge);
                } else{

                    TextRenderer.drawText(g, countries[letterIndex][i]
                            + "", width / 2, 80 + i * 10, 20, 0,
                             TextRenderer.fontSmall);}

            }

        }

    }

    /**
     * This method is used for handling the key events of the user. When any of
     * the necessary keys is pressed, an appropriate action is taken according
     * to the key pressed.
     * 
     * @param keyCode
     *            Code of the key corresponding to the actual key pressed by the
     *            user
     */
    public final void keyPressed(int keyCode) {
        // Each action takes both a keypad digit and a negative device key code, so the joystick
        // and the number keys work alike.
        switch (keyCode) {
            // Left arrow key
        case Canvas.KEY_NUM4:
        case -3: {
            if (state.equals("setcountry")) {

                // Wraps from the first letter to the last: 0 becomes 25, the last index in letters
                // and countries.
                if (letterIndex <= 0)
                    letterIndex += 25;
                else
                    letterIndex--;
            }
            // Reset on every left press, in any state, so the list of the new letter starts at its
            // first entry. Without it an index could point past a shorter row: P ends at index 6
            // while Q has only index 0, and paint and the fire key would read countries[16][6].
            countryIndex = 0;
        }
            break;

        // Right arrow key
        case Canvas.KEY_NUM6:
        case -4: {
            if (state.equals("setcountry")) {

                // Wraps from z (25) back to a (0), matching the 26 rows of countries.
                if (letterIndex >= 25)
                    letterIndex = 0;
                else
                    letterIndex++;
            }

            // Reset for the same reason as on the left key: a new letter's row may be shorter than
            // the old index.
            countryIndex = 0;
        }
            break;

        // Up arrow key
        case Canvas.KEY_NUM2:
        case -1: {
            if (state.equals("menu")) {

                // Wraps upward from the first entry to the last, 0 to 6, so currentPos stays a
                // valid index into menuItems.
                currentPos--;
                if (currentPos < 0)
                    currentPos = menuItems.length - 1;

            } else if (state.equals("submenu")) {
                // Same wrap for the four submenu entries, 0 to 3.
                currentPos--;
                if (currentPos < 0)
                    currentPos = subMenuItems.length - 1;

            } else if (state.equals("setcountry")) {

                // Wraps inside the current letter's row, so the index stays below that row's own
                // length.
                if (countryIndex <= 0)
                    countryIndex = countries[letterIndex].length - 1;
                else
                    countryIndex--;
            }
        }
            break;

        // Down arrow key
        case Canvas.KEY_NUM8:
        case -2: {
            if (state.equals("menu")) {

                // Wraps downward from the last entry back to 0.
                currentPos++;
                if (currentPos > menuItems.length - 1)
                    currentPos = 0;

            } else if (state.equals("submenu")) {
                currentPos++;
                if (currentPos > subMenuItems.length - 1)
                    currentPos = 0;

            } else if (state.equals("setcountry")) {

                // At the last entry of the row, "other", the index goes back to the first country.
                if (countryIndex >= countries[letterIndex].length - 1)
                    countryIndex = 0;
                else
                    countryIndex++;

            }

        }
            break;

        // Fire key
        case Canvas.KEY_NUM5:
        case -5: {
            // Cleared on every fire press before the state is handled, so a text screen opened by
            // this press starts unscrolled.
            scrollOffset = 0;

            if (state.equals("intro")) {
                // Only starts the block transition; paint makes the actual change to the menu once
                // the blocks have grown.
                introOver = 1;

            } else if (state.equals("menu")) {
                if (currentPos == 0) {
                    // Marks a game as started, which makes paint relabel entry 0 on later menu
                    // frames.
                    midlet.gameCanvas.gameStarted = 1;
                    // levelDone == 1 is the "Play Again" case: the game canvas is reset to level 1
                    // with speed 3, 8 hop frames for both sides and a total score of 0. With
                    // levelDone == 0 ("Start Game" or "Continue") the game resumes as it stands.
                    if (midlet.gameCanvas.levelDone == 1) {
                        midlet.gameCanvas.resetLevel();
                        midlet.gameCanvas.levelDone = 0;
                        midlet.gameCanvas.screenMode = 0;
                        midlet.gameCanvas.menuPage = 2;
                        midlet.gameCanvas.menuTimer = 0;
                        midlet.gameCanvas.levelIndex = 1;
                        midlet.gameCanvas.enemyBotSpeed = 3;
                        midlet.gameCanvas.enemyBotHopFrames = 8;
                        midlet.gameCanvas.playerBotSpeed = 3;
                        midlet.gameCanvas.playerBotHopFrames = 8;
                        midlet.gameCanvas.totalScore = 0;

                    }
                    // Control passes to the game canvas; this canvas stops getting key events
                    // until it is made current again.
                    midlet.display.setCurrent(midlet.gameCanvas); // Hand the control
                                                            // over to the
                                                            // game canvas

                } else if (currentPos == 1) {
                    scrollOffset = 0;
                    state = "instruction"; // Go to instructions screen

                } else if (currentPos == 2) {
                    // Toggles by the label's exact text, keeping the label and soundOn in step;
                    // soundOn decides whether the intro starts bgPlayer.
                    if (menuItems[currentPos].equals("Sound(on)")) {
                        menuItems[currentPos] = "Sound(off)";
                        midlet.gameCanvas.soundOn = false;

                    } else if (menuItems[currentPos].equals("Sound(off)")) {
                        menuItems[currentPos] = "Sound(on)";
                        midlet.gameCanvas.soundOn = true;
                    }

                } else if (currentPos == 3) {

                    state = "topscore"; // Go to top score screen

                } else if (currentPos == 4) {
                    state = "HOF"; // Go to global scorecard screen

                } else if (currentPos == 5) {
                    state = "about"; // Go to about screen

                } else if (currentPos == 6) {
                    // Entry 6 ends the application.
                    exitApp(); // Call exit application method to close app.
                }
            } // While the current state is Main Menu

            else if (state.equals("submenu")) {
                if (currentPos == 0) {

                    // Returns to the game canvas without changing any game state.
                    midlet.display.setCurrent(midlet.gameCanvas);

                } else if (currentPos == 1) {
                    // Same fresh-game reset as the menu's Play Again path, except that gameStarted is
                    // not changed here.
                    midlet.gameCanvas.resetLevel();
                    midlet.gameCanvas.levelDone = 0;
                    midlet.gameCanvas.screenMode = 0;
                    midlet.gameCanvas.menuPage = 2;
                    midlet.gameCanvas.menuTimer = 0;
                    midlet.gameCanvas.levelIndex = 1;
                    midlet.gameCanvas.enemyBotSpeed = 3;
                    midlet.gameCanvas.enemyBotHopFrames = 8;
                    midlet.gameCanvas.playerBotSpeed = 3;
                    midlet.gameCanvas.playerBotHopFrames = 8;
                    midlet.gameCanvas.totalScore = 0;
                    midlet.display.setCurrent(midlet.gameCanvas);

                } else if (currentPos == 2) {
                    // Resets the highlight to the first entry, since the menu and the submenu
                    // share currentPos.
                    state = "menu";
                    currentPos = 0;
                } else if (currentPos == 3) {
                    exitApp(); // Call exit application method to close app.
                }

            } // While the current state is Submenu

            else if (state.equals("setcountry")) {

                // Both indexes are within range here because a letter change resets countryIndex
                // and up and down wrap inside the row.
                midlet.country = countries[letterIndex][countryIndex];

                // A new form is built on each confirm, and its summary is prepared before it is
                // shown.
                midlet.submitForm = new ScoreSubmitForm(midlet);
                midlet.submitForm.showSummary();

                midlet.display.setCurrent(midlet.submitForm);
            }

            // Returns instead of breaking, which also ends the switch for this key.
            return;
        }

        // Left soft key
        case -6: {

            if (state.equals("HOF")) {
                // Built anew on each press, then made current.
                midlet.infoCanvas = new InfoCanvas(midlet);
                midlet.display.setCurrent(midlet.infoCanvas);

            } else if (state.equals("wannacompete")) {
                // Also built anew on each press.
                midlet.scorecardForm = new GlobalScorecardForm(midlet);
                midlet.display.setCurrent(midlet.scorecardForm);

            }

            // Left soft presses in other states do nothing.
            return;
        }

        // Right soft key
        case -7: {

            // The right soft key returns to the main menu from any state on this canvas but the
            // loading screen, the intro included.
            if (!state.equals("loading"))
                state = "menu";
        }
        }

    }

    /**
     * Key releases are ignored.
     */
    public final void keyReleased(int keyCode) {

    }

    /**
     * Exits the application through the MIDlet's notifyDestroyed() function.
     */
    final void exitApp() {
        // notifyDestroyed tells the MIDP runtime that the MIDlet has ended; it does not call
        // destroyApp, so nothing else runs on this path before the application closes.
        midlet.notifyDestroyed();
    }
}

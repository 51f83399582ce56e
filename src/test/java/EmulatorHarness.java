import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in headless MicroEmulator once per test class (each class has a JVM of its
 * own) and drives it as the handset does: key presses and paints run on MicroEmulator's event
 * thread, so they never interleave with the frames that the game's RepaintThread asks for.
 */
public abstract class EmulatorHarness {

    /**
     * A check that is polled, either between frames or in real time.
     */
    interface Condition {
        boolean holds();
    }

    static FrankensteinBotArmy_N240_320 midlet;
    static MenuCanvas menu;
    static BotArmyCanvas game;
    static Graphics screen;

    @BeforeClass
    public static void startGame() throws Exception {
        // The device size matches the canvases' fixed 240x320.
        Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320",
                "FrankensteinBotArmy_N240_320" });
        midlet = (FrankensteinBotArmy_N240_320) MIDletBridge.getCurrentMIDlet();
        menu = midlet.menuCanvas;
        game = midlet.gameCanvas;
        // Tests paint into this off-screen image rather than into the emulator's display.
        screen = Image.createImage(240, 320).getGraphics();
        // The repaint loop runs the loading screen; the intro follows once every image is in.
        waitFor(() -> menu.state.equals("intro"));
    }

    /** Runs the step on the event thread, between two of the game's own frames. */
    static void onEventThread(Runnable step) throws Exception {
        // The latch and the reference carry the step's end and its failure back to the test
        // thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        midlet.display.callSerially(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                failure.set(t);
            } finally {
                done.countDown();
            }
        });
        // Bounds the wait, so a step that hangs fails the test instead of blocking it.
        assertTrue("the event thread is stuck", done.await(60, TimeUnit.SECONDS));
        // An Error, such as a JUnit assertion failure, is rethrown as it is, so its message stays.
        // Anything else is wrapped.
        if (failure.get() instanceof Error)
            throw (Error) failure.get();
        if (failure.get() != null)
            throw new AssertionError(failure.get());
    }

    /** Presses a key as the handset does: the displayable that is current at the time gets it. */
    static void press(int keyCode) throws Exception {
        // The key goes in through the display, like a real one, so it reaches whichever
        // displayable is current. The empty step then waits until the event thread has got past
        // it.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        onEventThread(() -> {
        });
    }

    /** A soft key on a form: MicroEmulator hands its command to the form's listener. */
    static void command(Displayable form, Command command) throws Exception {
        onEventThread(() -> ((CommandListener) form).commandAction(command, form));
    }

    static void paint(Canvas canvas) {
        // Reset for every frame, because each text draw leaves a narrowed clip behind.
        screen.setClip(0, 0, 240, 320);
        // Any canvas that is neither the game nor the menu is cast to InfoCanvas.
        if (canvas == game)
            game.paint(screen);
        else if (canvas == menu)
            menu.paint(screen);
        else
            ((InfoCanvas) canvas).paint(screen);
    }

    static void frames(Canvas canvas, int count) throws Exception {
        // All frames run as one step, so none of the RepaintThread's frames fall in between them.
        onEventThread(() -> {
            for (int frame = 0; frame < count; frame++)
                paint(canvas);
        });
    }

    /** Paints frames of the canvas until the condition holds; fails after max frames. */
    static void framesUntil(Canvas canvas, int max, Condition condition) throws Exception {
        onEventThread(() -> {
            // The condition is checked before each paint. If it holds already, nothing is painted,
            // and at most max frames are painted.
            for (int frame = 0; !condition.holds(); frame++) {
                if (frame == max)
                    fail("not reached in " + max + " frames");
                paint(canvas);
            }
        });
    }

    /** Plays on, launching a bot whenever the launcher is ready, until the condition holds. */
    static void playUntil(int max, Condition condition) throws Exception {
        onEventThread(() -> {
            for (int frame = 0; !condition.holds(); frame++) {
                if (frame == max)
                    fail("not reached in " + max + " frames");
                // Fires only when the launcher is ready and no move is under way, as a player's
                // press would.
                if (!game.aiming && game.dropReady && !game.moveBusy && !game.moveLocked)
                    game.keyPressed(-5);
                paint(game);
            }
        });
    }

    /** Waits, in real time, for something that another thread or the game's own frames do. */
    static void waitFor(Condition condition) throws Exception {
        // A 20-second limit, polled every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            Thread.sleep(20);
        }
        // let queued events (such as a setCurrent) land
        press(0);
    }

    static void showing(Object displayable) throws Exception {
        waitFor(() -> midlet.display.getCurrent() == displayable);
    }

    /** Fire on the intro opens the main menu; on the menu's other screens the right soft key. */
    static void openMenu() throws Exception {
        // -5 is fire and -7 the right soft key.
        press(menu.state.equals("intro") ? -5 : -7);
        waitFor(() -> menu.state.equals("menu"));
    }

    /** From the intro: Start Game, fire through the four story pages, and the board starts. */
    static void startLevel() throws Exception {
        openMenu();
        press(-5);
        showing(game);
        // Fire once for each of the four story pages.
        for (int page = 1; page <= 4; page++)
            press(-5);
        assertEquals(1, game.screenMode);
    }

    /** What fire does once a finished game's summary is over: the total against the five best. */
    static void finishGame(int total) throws Exception {
        // Sets the total directly and runs the same check that fire makes.
        game.totalScore = total;
        onEventThread(game::checkHighScore);
    }
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 8 and 9: the main menu's screens and toggle, and the in-game menu. */
public class MenusTest extends EmulatorHarness {

    static void pick(int entry, String state) throws Exception {
        // Down moves the highlight one entry at a time; fire then picks the entry.
        while (menu.currentPos != entry)
            press(-2);
        press(-5);
        assertEquals(state, menu.state);
    }

    @Test
    public void menuScreensSoundToggleAndInGameMenu() throws Exception {
        openMenu();
        pick(1, "instruction");
        frames(menu, 1);
        press(-7);
        assertEquals("menu", menu.state);
        pick(5, "about");
        frames(menu, 1);
        press(-7);
        // The Sound entry toggles in place and leaves the state on "menu".
        pick(2, "menu");
        // Sound starts off; each fire on the entry flips its label and soundOn together.
        assertEquals("Sound(off)", menu.menuItems[2]);
        assertFalse(game.soundOn);
        press(-5);
        assertEquals("Sound(on)", menu.menuItems[2]);
        assertTrue(game.soundOn);

        // In game: the left soft key opens the in-game menu, whose Continue goes back.
        pick(0, "menu");
        showing(game);
        for (int page = 1; page <= 4; page++)
            press(-5);
        // -6 is the left soft key.
        press(-6);
        showing(menu);
        assertEquals("submenu", menu.state);
        press(-5);
        showing(game);
        // A pause from the phone opens it too; New Game starts afresh.
        game.totalScore = 55;
        // Called directly, as the phone does when it pauses the MIDlet.
        midlet.pauseApp();
        showing(menu);
        assertEquals("submenu", menu.state);
        // Down from Continue, then fire, picks New Game.
        press(-2);
        press(-5);
        showing(game);
        // A new game resets the total, starts at level 1 and shows page 2 of the story.
        assertEquals(0, game.totalScore);
        assertEquals(1, game.levelIndex);
        assertEquals(2, game.menuPage);

        // After a finished game the first entry reads Play Again and starts a fresh game.
        finishGame(0);
        showing(menu);
        // The right soft key goes from the scoreboard question back to the menu.
        press(-7);
        frames(menu, 1);
        assertEquals("Play Again", menu.menuItems[0]);
        // Set only so that the next assertion shows the total being reset.
        game.totalScore = 20;
        pick(0, "menu");
        showing(game);
        assertEquals(0, game.levelDone);
        assertEquals(0, game.totalScore);
        assertEquals(2, game.menuPage);
    }
}

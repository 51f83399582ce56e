/*
 * Checks a game's total against the five stored best scores: a total that beats one opens the name
 * form and takes its place, a total that only ties the fifth skips the form, and saved scores read
 * back sorted. Each test first writes a known list to the record store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** Jobs 4 and 5: a lost game's total against the five best, the name form, the Top Score screen. */
public class TopScoreTest extends EmulatorHarness {

    static void store(int... scores) {
        // Names A to E sit beside the given scores with an empty sixth name; save sorts the pairs
        // before writing.
        HighScores.save(new String[] { "A", "B", "C", "D", "E", "" }, scores);
    }

    @Test
    public void lostGameThatBeatsAStoredScoreEntersItsNameInItsPlace() throws Exception {
        store(50, 40, 30, 20, 10, 0);
        startLevel();
        onEventThread(() -> {
            // Earlier levels brought 35 points, and the player's wall is down to its last layer.
            game.totalScore = 35;
            for (int i = 0; i < 14; i++)
                game.bottomAlive[i] = game.bottomAlive2[i] = game.bottomAlive3[i] = 0;
        });
        // Waits until the game is lost and its summary is over; the lost level adds nothing to the
        // earlier total.
        framesUntil(game, 3000, () -> game.levelEnd == 1 && game.loseTimer > 0 && game.scoreShown == 0);
        assertEquals(35, game.totalScore);

        press(-5);
        TopScoreForm form = midlet.topScoreForm;
        showing(form);
        command(form, form.okCommand);
        assertTrue("an empty name is refused", midlet.display.getCurrent() instanceof Alert);
        showing(form);
        form.nameField.setString("ANN");
        command(form, form.okCommand);
        showing(menu);
        assertEquals("wannacompete", menu.state);

        press(-7);
        while (menu.currentPos != 3)
            press(-2);
        press(-5);
        assertEquals("topscore", menu.state);
        frames(menu, 1);
        // 35 lands between 40 and 30, and 10, pushed out of the five best, ends in slot 5.
        assertArrayEquals(new String[] { "A", "B", "ANN", "C", "D", "E" }, HighScores.names);
        assertArrayEquals(new int[] { 50, 40, 35, 30, 20, 10 }, HighScores.scores);
    }

    @Test
    public void totalThatOnlyTiesTheFifthSkipsTheForm() throws Exception {
        store(50, 40, 30, 20, 10, 0);
        // A total of 10 only equals the fifth best, which is not enough to enter it.
        finishGame(10);
        showing(menu);
        assertEquals("wannacompete", menu.state);
    }

    @Test
    public void savedScoresComeBackFromAFreshLoadSortedWithTheLowestLast() throws Exception {
        // The 45 in slot 5 is sorted into second place, taking the empty name with it.
        store(50, 40, 30, 20, 10, 45);
        HighScores.names = new String[6];
        // Fresh arrays make the load fill every slot itself.
        HighScores.scores = new int[6];
        HighScores.load();
        assertArrayEquals(new String[] { "A", "", "B", "C", "D", "E" }, HighScores.names);
        assertArrayEquals(new int[] { 50, 45, 40, 30, 20, 10 }, HighScores.scores);
    }
}

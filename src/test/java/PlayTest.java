import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Job 2: the story pages, then the board, its launcher, its walls and the pause. */
public class PlayTest extends EmulatorHarness {

    static int broken(int[] layer) {
        int count = 0;
        // Pieces are 1 while standing and 0 once broken, so this counts the zeros.
        for (int alive : layer)
            count += 1 - alive;
        return count;
    }

    @Test
    public void launchedBotsBreakTheEnemyWallAndEnemyBotsBreakYours() throws Exception {
        openMenu();
        press(-5);
        showing(game);
        // The first story page scrolls with down.
        press(-2);
        frames(game, 3);
        assertTrue(game.menuScroll < 0);
        for (int page = 1; page <= 4; page++)
            press(-5);
        assertEquals(1, game.screenMode);

        // The launcher rises, and the first rise places the three power-up squares.
        framesUntil(game, 40, () -> game.dropReady);
        assertTrue(game.cursorState0 >= 0 && game.cursorState1 >= 0 && game.cursorState2 >= 0);
        // Right moves the launcher one lane.
        onEventThread(() -> {
            // Four frames let the slide finish: from its start the launcher ends in lane 6 at x
            // 144.
            game.keyPressed(-4);
            for (int frame = 0; frame < 4; frame++)
                paint(game);
        });
        assertEquals(6, game.slideLane);
        assertEquals(144, game.slideX);

        playUntil(2000, () -> game.levelScore > 0);
        assertEquals("the lowest layer scores 5", 5, game.levelScore);
        assertEquals(1, broken(game.midAlive2));

        // Enemy bots wait at your wall for its pieces to line up, so two may break one each in
        // the same frame.
        framesUntil(game, 2000, () -> game.enemyScore > 0);
        // More than one piece can break in the same frame, so the score is checked against the
        // count of broken pieces.
        assertEquals("each piece of the lowest layer scores 5", 5 * broken(game.bottomAlive),
                game.enemyScore);

        // The right soft key pauses and resumes.
        onEventThread(() -> {
            // While paused, frames leave gameTick unchanged; after the resume, five frames add 5.
            int tick = game.gameTick;
            game.keyPressed(-7);
            for (int frame = 0; frame < 5; frame++)
                paint(game);
            assertEquals(tick, game.gameTick);
            game.keyPressed(-7);
            for (int frame = 0; frame < 5; frame++)
                paint(game);
            assertEquals(tick + 5, game.gameTick);
        });

        // An enemy bot that walks down the launcher's lane holds it only while it crosses the last
        // row: once it reaches your wall, the launcher fires again.
        onEventThread(() -> {
            BotSprite enemy = null;
            for (int frame = 0; enemy == null; frame++) {
                if (frame == 2000)
                    fail("no enemy bot set out");
                paint(game);
                // one early in its march, away from lane 6 where your bots walk and from the bomb
                // square (a removed bot's lane is negative)
                for (BotSprite bot : game.bots) {
                    // Picks a marching enemy bot, state 1, that has made fewer than three hops and
                    // is on a lane away from yours and from the bomb square.
                    if (bot.state == 1 && bot.hops < 3 && bot.lane >= 0 && bot.lane != 6
                            && bot.lane != game.cursorCol2)
                        enemy = bot;
                }
            }
            for (int frame = 0; !enemy.done; frame++) {
                if (frame == 500)
                    fail("the enemy bot did not reach your wall");
                // The launcher follows the enemy's lane, right (-4) or left (-3), whenever no move
                // is under way.
                if (game.slideLane != enemy.lane && !game.aiming && !game.moveBusy)
                    game.keyPressed(game.slideLane < enemy.lane ? -4 : -3);
                paint(game);
            }
            // Once the enemy bot is done, the launcher lane must no longer be held.
            assertFalse(game.moveLocked);
        });
    }
}

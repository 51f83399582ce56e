import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 2: the story pages, then the board, its launcher, its walls and the pause. */
public class PlayTest extends EmulatorHarness {

    static int broken(int[] layer) {
        int count = 0;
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
            game.keyPressed(-4);
            for (int frame = 0; frame < 4; frame++)
                paint(game);
        });
        assertEquals(6, game.slideLane);
        assertEquals(144, game.slideX);

        playUntil(2000, () -> game.levelScore > 0);
        assertEquals("the lowest layer scores 5", 5, game.levelScore);
        assertEquals(1, broken(game.midAlive2));

        framesUntil(game, 2000, () -> game.levelPoints > 0);
        assertEquals(5, game.levelPoints);
        assertEquals(1, broken(game.bottomAlive));

        // The right soft key pauses and resumes.
        onEventThread(() -> {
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
    }
}

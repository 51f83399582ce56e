import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: breaking through Frankenstein's wall wins the level, and fire starts the next one. */
public class WinTest extends EmulatorHarness {

    @Test
    public void breakthroughAddsTheBonusAndFireStartsTheNextLevelAtItsSpeeds() throws Exception {
        startLevel();
        framesUntil(game, 40, () -> game.dropReady);
        onEventThread(() -> {
            // Late in level 2: only the last layer of column 6 (lane 4) is left standing, no ride
            // square is out, and the bomb square lies just below the wall in lane 5, where the
            // first bot goes.
            game.levelIndex = 2;
            for (int i = 0; i < 14; i++) {
                game.midAlive2[i] = game.midAlive[i] = game.topAlive[i] = 0;
                // Of the top layer, only piece 6 is marked free.
                game.topFree[i] = i == 6 ? 1 : 0;
            }
            // Takes the ride square off the board.
            game.cursorState0 = -1;
            game.cursorCol = -5;
            // Puts the bomb square in lane 5, row 2, and switches it on.
            game.cursorCol2 = 5;
            game.cursorRow2 = 2;
            game.cursorState2 = 1;
            game.keyPressed(-5);
            // Every later bot goes up lane 4; the first of them is launched while the first bot
            // still walks, so it takes a later slot, and it breaks through.
            for (int frame = 0; !game.wallBroken; frame++) {
                if (frame == 3000)
                    throw new AssertionError("no breakthrough");
                if (!game.aiming && game.dropReady && !game.moveBusy && !game.moveLocked)
                    game.keyPressed(game.slideLane == 4 ? -5 : -3);
                paint(game);
            }
            assertEquals(1, game.roundEnd);
            // the bot that broke through steps back
            CharacterSprite breaker = null;
            for (CharacterSprite bot : game.playerBots) {
                if (bot.lane == 4 && bot.row == 1)
                    breaker = bot;
            }
            // Records the bot's position, and six frames later it must have moved up the screen.
            int y = breaker.y;
            for (int frame = 0; frame < 6; frame++)
                paint(game);
            assertTrue(breaker.y < y);
        });
        assertEquals("the last layer scores 30", 30, game.levelScore);
        framesUntil(game, 100, () -> game.scoreShown == 0);
        // The level's 30 plus the 100 breakthrough bonus.
        assertEquals("level score and the 100 bonus", 130, game.totalScore);

        press(-5);
        // Fire moves on to level 3, with its bot speeds and hop frames.
        assertEquals(3, game.levelIndex);
        assertEquals(4, game.playerBotSpeed);
        assertEquals(6, game.playerBotHopFrames);
        assertEquals(4, game.enemyBotSpeed);
        assertEquals(6, game.enemyBotHopFrames);
        assertEquals(0, game.roundEnd);
        assertEquals(1, game.topFree[0]);
    }
}

import org.junit.Test;

/** Job 2: the launcher gets its next bot when a launched bot is removed before its second hop. */
public class LauncherHandBackTest extends EmulatorHarness {

    @Test
    public void botBlownUpOnItsFirstHopHandsTheLauncherBack() throws Exception {
        startLevel();
        framesUntil(game, 40, () -> game.dropReady);
        onEventThread(() -> {
            // the bomb square lies on the launcher's lane, one hop ahead
            game.cursorCol2 = game.slideLane;
            game.cursorRow2 = game.slideIndex - 1;
            // Switches the bomb square on, so the bot that fire launches next lands on it.
            game.cursorState2 = 1;
            game.keyPressed(-5);
        });
        // Waits for the first bot to be taken off, then for the launcher to become ready again
        // within 40 frames.
        framesUntil(game, 40, () -> game.playerBots[0].state == 4);
        framesUntil(game, 40, () -> game.dropReady);
    }
}

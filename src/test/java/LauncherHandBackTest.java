import org.junit.Test;

/** Job 2: the launcher gets its next bot when a launched bot is removed before its second hop. */
public class LauncherHandBackTest extends EmulatorHarness {

    static final Condition LAUNCHER_READY = new Condition() {
        public boolean holds() {
            return game.dropReady;
        }
    };

    @Test
    public void botBlownUpOnItsFirstHopHandsTheLauncherBack() throws Exception {
        startLevel();
        framesUntil(game, 40, LAUNCHER_READY);
        onEventThread(new Runnable() {
            public void run() {
                // the bomb square lies on the launcher's lane, one hop ahead
                game.cursorCol2 = game.slideLane;
                game.cursorRow2 = game.slideIndex - 1;
                game.cursorState2 = 1;
                game.keyPressed(-5);
            }
        });
        framesUntil(game, 40, new Condition() {
            public boolean holds() {
                return game.walls[0].state == 4;
            }
        });
        framesUntil(game, 40, LAUNCHER_READY);
    }
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 1: loading, intro, main menu. */
public class StartTest extends EmulatorHarness {

    @Test
    public void loadsEveryImageThenIntroThenMenuWhoseHighlightWraps() throws Exception {
        // The right soft key on the loading screen leaves the loading to finish: loading again
        // from its second step, the last step's image must come back.
        onEventThread(() -> {
            // Restarts loading from step 5 with one of the last step's images cleared.
            menu.state = "loading";
            menu.loadProgress = 5;
            game.player2FrontE = null;
        });
        press(-7);
        framesUntil(menu, 30, () -> menu.state.equals("intro"));

        // The loading screen filled its bar and every image the paints draw is in.
        for (Object canvas : new Object[] { menu, game }) {
            // Checks every Image field declared on each canvas, so a newly added image must be
            // loaded too.
            for (Field field : canvas.getClass().getDeclaredFields()) {
                if (field.getType() == Image.class)
                    assertNotNull(field.getName(), field.get(canvas));
            }
        }
        for (int digit = 0; digit < 10; digit++)
            assertNotNull(game.digitImages[digit]);

        openMenu();
        assertEquals(0, menu.currentPos);
        // -1 is up; from entry 0 it wraps to the last entry, 6.
        press(-1);
        assertEquals("up from the first entry wraps to Exit", 6, menu.currentPos);
        press(-2);
        assertEquals(0, menu.currentPos);
    }
}

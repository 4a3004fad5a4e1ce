import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Host.class)
public class TitleMenuTest {
    @BeforeClass
    public static void start() throws InterruptedException {
        Game.takeOver();
    }

    @Test
    public void firstRunChoosesTheLanguageThenEndsTheFirstRun() throws InterruptedException {
        GameData.autoPilot = true;
        Game.title();
        assertEquals(9, Game.menu().getCurrentId());
        Game.press(GameData.sizeLarge);
        Game.press(Game.FIRE);
        Game.run(0, 100);
        assertFalse(GameData.autoPilot);
        assertEquals(1, GameData.selectedCourse);
        assertEquals("Play", GameData.screen.getString(0));
    }

    @Test
    public void mainMenuOpensTheCourseList() throws InterruptedException {
        GameData.autoPilot = false;
        Game.title();
        assertEquals(0, Game.menu().getCurrentId());
        Game.press(Game.RIGHT_SOFT);
        Game.run(0, 100);
        assertEquals(1, Game.menu().getCurrentId());
        Game.press(Game.LEFT_SOFT);
        Game.run(0, 100);
        assertTrue(Game.menu().getCurrentId() == 0);
    }
}

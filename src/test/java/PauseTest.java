/*
 * A fresh race on course one starts before each test, after takeOver has stopped the game loop
 * once for the class. Keys go in through Game.press, one frame at a time, and private fields are
 * read by reflection. The tests find pause-menu entries by their position from the top, reached
 * with presses of the down key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The pause menu over a race, the cockpit view, the replay and the system pause. */
@RunWith(Host.class)
public class PauseTest {
    private GameScreen race;

    @BeforeClass
    public static void start() throws InterruptedException {
        Game.takeOver();
    }

    @Before
    public void raceOnCourseOne() throws InterruptedException {
        // Clearing firstRun keeps the title from opening the language list.
        GameData.firstRun = false;
        GameData.bestTimes = new long[6];
        race = Game.race(0);
    }

    @Test
    public void pauseMenuStopsTheClockAndContinueClosesIt() throws Exception {
        Game.press(Game.LEFT_SOFT);
        assertTrue(GameScreen.isPaused(race));
        // The time and position are taken after pausing, so holding accelerate while paused must
        // leave both unchanged.
        Object time = Game.get(race, "gameTime");
        int z = CarLoader.car.getPosition().z;
        Game.run(GameData.keyAccelerate, 600);
        assertEquals(time, Game.get(race, "gameTime"));
        assertEquals(z, CarLoader.car.getPosition().z);
        // The first entry closes the menu.
        Game.press(Game.FIRE);
        assertFalse(GameScreen.isPaused(race));
    }

    @Test
    public void restartStartsTheCourseAgainFromTheCountdown() throws Exception {
        // Driving for 1.5 s first moves the boat off its start, so the z check below shows that
        // restart really moved it back.
        Game.run(GameData.keyUp, 1500);
        Game.press(Game.LEFT_SOFT);
        Game.press(GameData.keyDown);
        Game.press(GameData.keyDown);
        // The third entry restarts the race.
        Game.press(Game.FIRE);
        assertEquals(Boolean.TRUE, Game.get(race, "showIntro"));
        assertEquals(14336 + 0, CarLoader.car.getPosition().z);
    }

    @Test
    public void cameraEntrySwitchesToTheCockpitAndBack() throws Exception {
        Game.press(Game.LEFT_SOFT);
        Game.press(GameData.keyDown);
        // The second entry switches the camera.
        Game.press(Game.FIRE);
        assertTrue(GameScreen.isCockpit(race));
        assertSame(GameScreen.getCockpitView(race), Game.get(race, "activeView"));
        Game.press(Game.LEFT_SOFT);
        Game.run(GameData.keyRight, 300);
        // The target is null because rotationAngle is a static field.
        assertTrue("the wheel turns with the steering", (Integer) Game.get(null, "CockpitRenderer", "rotationAngle") > 0);
        Game.press(Game.LEFT_SOFT);
        Game.press(GameData.keyDown);
        Game.press(Game.FIRE);
        assertFalse(GameScreen.isCockpit(race));
        assertSame(GameScreen.getMainView(race), Game.get(race, "activeView"));
    }

    @Test
    public void quitRaceAsksFirst() throws InterruptedException {
        Game.press(Game.LEFT_SOFT);
        for (int i = 0; i < 5; i++) {
            Game.press(GameData.keyDown);
        }
        // The sixth entry is quit. The first fire opens the question, and the second takes its
        // first answer, which is no.
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertSame("no", race, GameData.stage.getScreen());
        // The same five presses reach quit again, so the menu opens again at its top entry.
        for (int i = 0; i < 5; i++) {
            Game.press(GameData.keyDown);
        }
        Game.press(Game.FIRE);
        // The second answer is yes, which leads back to the title screen.
        Game.press(GameData.keyDown);
        Game.press(Game.FIRE);
        assertSame("yes", GameData.opponents[1], GameData.stage.getScreen());
    }

    @Test
    public void replayPlaysTheRaceBackFromTheLevelsCameras() throws Exception {
        // A best time of 1 ms cannot be beaten, so the right soft key after the finish leads to
        // the replay, state 1, and no best time is stored.
        GameData.bestTimes[0] = 1;
        Game.run(GameData.keyUp, 1000);
        Game.finish(1);
        Game.press(Game.RIGHT_SOFT);
        assertEquals(1, Game.get(race, "state"));
        Game.run(0, 300);
        assertTrue(Game.get(race, "activeView") instanceof LookAtCamera);
        int z = CarLoader.carNode.getTransform().m23;
        Game.run(0, 500);
        assertTrue("the boat moves as it did", z != CarLoader.carNode.getTransform().m23);
    }

    @Test
    public void systemPauseShowsThePausedScreenAndOpensThePauseMenu() throws InterruptedException {
        GameData.midlet.pauseApp();
        assertTrue(GameData.stage.paused);
        assertTrue(GameScreen.isPaused(race));
        // A key press on the canvas unpauses the stage, but the race's pause menu stays open.
        GameData.gameCanvas.keyPressed(-5);
        assertFalse(GameData.stage.paused);
        assertTrue(GameScreen.isPaused(race));
    }
}

/*
 * Before each test the first-run flag, the selected car and every best time are reset. Races start
 * through Game or by hand, and private fields are read by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A race on GameScreen, from the countdown to the results. */
@RunWith(Host.class)
public class RaceTest {
    @BeforeClass
    public static void start() throws InterruptedException {
        Game.takeOver();
    }

    @Before
    public void fresh() {
        GameData.firstRun = false;
        // This is reset so the finish test can see it move to 1.
        GameData.selectedCar = 0;
        GameData.bestTimes = new long[6];
    }

    @Test
    public void countdownHoldsTheBoatThenAccelerateDrivesIt() throws Exception {
        GameData.sceneId = 0;
        // The race is started by hand instead of through Game.race, so the countdown can be
        // watched as it runs.
        GameData.stage.setScreen(GameData.opponents[0]);
        Game.press(Game.FIRE);
        int startZ = CarLoader.car.getPosition().z;
        // Accelerating for the first 3 s of the countdown must neither move the boat nor start the
        // clock.
        Game.run(GameData.keyUp, 3000);
        assertEquals(startZ, CarLoader.car.getPosition().z);
        assertEquals(0L, Game.get(GameData.opponents[0], "gameTime"));
        // This waits out the rest of the countdown, 4.2 s after the press in all, which covers the
        // 4 s that Game.race waits.
        Game.run(0, 1200);
        Game.run(GameData.keyUp, 1500);
        assertTrue("the start heading is -z", CarLoader.car.getPosition().z < startZ - 300);
        assertTrue((Long) Game.get(GameData.opponents[0], "gameTime") > 1000);
    }

    @Test
    public void slowFrameTakesAtMostSevenPhysicsStepsAndKeepsTheRest() throws Exception {
        GameScreen race = Game.race(0);
        // 400 ms build up with no frame, so the next paint has to catch up. The test expects fewer
        // than 300 ms left over afterwards.
        Thread.sleep(400);
        GameData.stage.paint(GameData.keyUp);
        assertTrue((Long) Game.get(race, "accumulatedTime") < 300);
    }

    @Test
    public void steeringTurnsTheBoat() throws InterruptedException {
        Game.race(0);
        Game.run(GameData.keyUp | GameData.keyRight, 1500);
        AffineTrans pose = CarLoader.carNode.getTransform();
        assertTrue("heading turned from -z towards -x", pose.m02 < -400);
    }

    @Test
    public void finishShowsResultsThenGoesOnToTheNextCourse() throws Exception {
        GameScreen race = Game.race(0);
        Game.finish(1);
        assertTrue(((Course) Game.get(race, "course")).isFinished());
        assertEquals("results", 2, Game.get(race, "state"));
        Game.press(Game.RIGHT_SOFT);
        long time = (Long) Game.get(race, "gameTime");
        // Every best time was zeroed, so the first finish is stored as the best.
        assertEquals("a new best time is stored", time, GameData.bestTimes[0]);
        Game.press(Game.LEFT_SOFT);
        Game.press(Game.RIGHT_SOFT);
        assertEquals(1, GameData.sceneId);
        assertEquals("finished within the limit", 1, GameData.selectedCar);
        assertSame(race, GameData.stage.getScreen());
        // Index 16 is the z of the sixth checkpoint triple.
        assertEquals("course 2 is loaded", 12288, LevelLoader.courseData[16]);
    }

    @Test
    public void lastCourseGoesOnToTheTitle() throws Exception {
        GameData.bestTimes[5] = 1;
        GameScreen race = Game.race(5);
        // The last course takes two laps, as in CourseTest.
        Game.finish(2);
        Game.press(Game.RIGHT_SOFT);
        assertEquals("no new best time, so the replay", 1, Game.get(race, "state"));
        Game.press(Game.RIGHT_SOFT);
        assertSame(GameData.opponents[1], GameData.stage.getScreen());
    }

    @Test
    public void capsizedBoatIsPutUprightAfterTwoAndAHalfSeconds() throws Exception {
        Game.race(0);
        Vector3D at = CarLoader.car.getPosition();
        AffineTrans capsized = new AffineTrans();
        // 2048 is half of the 4096 units in a turn, which turns the boat upside down, so m11
        // becomes negative.
        capsized.rotationZ(2048);
        capsized.m03 = at.x;
        capsized.m23 = at.z;
        ((Body) Game.get(CarLoader.car, "body")).setTransform(capsized);
        Game.run(0, 1500);
        // After 1.5 s the boat is still capsized, but by 3 s it must be upright again.
        assertTrue(CarLoader.carNode.getTransform().m11 < 0);
        Game.run(0, 1500);
        assertTrue(CarLoader.carNode.getTransform().m11 > 0);
    }

    @Test
    public void titleCirclesRoundLevelOne() throws Exception {
        Game.title();
        // The title loads level one, whose first checkpoint x is 4096.
        assertEquals(4096, LevelLoader.courseData[0]);
        ChaseCamera camera = (ChaseCamera) Game.get(GameData.opponents[1], "camera");
        Game.run(0, 200);
        int before = camera.transform.m03;
        Game.run(0, 600);
        assertFalse(before == camera.transform.m03);
    }
}

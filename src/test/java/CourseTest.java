/*
 * Each test here runs under Host, inside the running game. Course and Hud.formatTime are checked
 * with hand-made input, while launch and step build a PlayerBoat on a real level and move it 50 ms
 * at a time. The drive helper races every course and its time is checked against LIMITS. Because
 * launch sets the static physics that step uses, launch must come first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The courses: their checkpoints and laps, and the water, shores and boat they are raced with. */
@RunWith(Host.class)
public class CourseTest {
    /**
     * Each entry is a limit in ms for one course, by course number minus one. drive stops once
     * time passes the limit, and every limit is a multiple of 50, so an unfinished course reports
     * its limit plus 50.
     */
    private static final long[] LIMITS = {60000, 77500, 87500, 173500, 162500, 183000};

    @Test
    public void checkpointsCountOnlyInOrderAndLapsEndTheRace() {
        // The data is read as triples of x, z and radius, as drive reads it: checkpoints at (0, 0)
        // and (1000, 0), each with radius 100, over two laps.
        Course course = new Course(new int[] {0, 0, 100, 1000, 0, 100}, 2);
        course.updateProgress(1000, 0);
        // Only now does the first checkpoint count, so the earlier visit to (1000, 0) is ignored.
        course.updateProgress(0, 0);
        assertEquals("the second checkpoint was passed first", 1, course.getCurrentLap());
        // The point (1000, 50) lies within 100 of the second checkpoint, so a lap is completed.
        course.updateProgress(1000, 50);
        assertEquals(2, course.getCurrentLap());
        course.updateProgress(0, 0);
        course.updateProgress(1000, 0);
        assertTrue(course.isFinished());
        // After the last lap is finished, the lap count stays at the total and does not go one
        // past it.
        assertEquals(2, course.getCurrentLap());
        assertEquals(2, course.getLapTotal());
    }

    @Test
    public void timesShowAsMinutesSecondsAndHundredths() {
        // 61230 ms is 1 minute, 1 second and 230 ms, which shows as 23 hundredths; the zero case
        // checks the padding.
        assertEquals("1:01.23", Hud.formatTime(61230));
        assertEquals("0:00.00", Hud.formatTime(0));
    }

    @Test
    public void everyCourseCanBeFinishedWithinItsLimit() {
        for (int i = 0; i < 6; i++) {
            long time = drive(i);
            assertTrue("course " + (i + 1) + " took " + time, time <= LIMITS[i]);
        }
    }

    @Test
    public void shoresStopTheBoatAndWaterCarriesIt() {
        PlayerBoat boat = launch("/content/level/1.wb1");
        // Heading +x, towards the island whose shore is at x = 6144.
        boat.placeAt(5000, 0, 8192, 1024);
        // This accelerates for 200 steps of 50 ms, or 10 s, and the shore must hold the boat at
        // every step.
        for (int step = 0; step < 200; step++) {
            boat.accelerate();
            step(boat);
            assertTrue(boat.getPosition().x < 6144);
        }
        assertEquals("afloat", 0, boat.getPosition().y);
    }

    /**
     * launch replaces this, so step always moves the most recently launched boat.
     */
    private static Physics physics;

    private static PlayerBoat launch(String level) {
        LevelLoader.load(level);
        PlayerBoat boat = new PlayerBoat(120, 60, 240, 0, 0, 0, new FigureNode(null, 1000), null);
        physics = new Physics();
        physics.setLevel(LevelLoader.collisionMap);
        boat.attachPhysics(physics);
        // The reset comes after attachPhysics so the boat starts at rest in its placed shape.
        physics.reset();
        return boat;
    }

    private static void step(PlayerBoat boat) {
        boat.update(50);
        physics.step(50);
    }

    /**
     * Races a course as a player would, heading for the next checkpoint with accelerate held;
     * returns the time taken, or the time it gave up after.
     */
    private static long drive(int course) {
        PlayerBoat boat = launch("/content/level/" + (course + 1) + ".wb1");
        float[] start = LevelLoader.startPose;
        // The start heading in degrees is turned into 4096 units per turn and negated, so 90
        // degrees becomes -1024.
        boat.placeAt((int) start[0], (int) start[1] + 50, (int) start[2], -(int) (start[3] / 360F * 4096F));
        // Courses 1 to 3 take one lap and courses 4 to 6 take two.
        Course race = new Course(LevelLoader.courseData, course < 3 ? 1 : 2);
        int[] checkpoints = LevelLoader.courseData;
        int next = 0;
        // drive reads the side axis from 0 and 2, the forward axis from 6 and 8, and the position
        // x and z from 9 and 11.
        float[] pose = new float[12];
        long time = 0;
        while (!race.isFinished() && time <= LIMITS[course]) {
            boat.transformVertices(pose);
            float dx = checkpoints[next * 3] - pose[9];
            float dz = checkpoints[next * 3 + 1] - pose[11];
            float right = dx * pose[0] + dz * pose[2];
            float ahead = dx * pose[6] + dz * pose[8];
            // The boat steers only when the checkpoint lies outside a cone in front of it, or
            // behind it. For example, with ahead 100, right 20 is more than 15 and steers right,
            // while right 10 goes straight. A checkpoint behind and not to the left also steers
            // right.
            if (right > 0.15F * Math.abs(ahead) || ahead < 0 && right >= 0) {
                boat.steerRight();
            } else if (right < -0.15F * Math.abs(ahead) || ahead < 0) {
                boat.steerLeft();
            }
            boat.accelerate();
            step(boat);
            time += 50;
            // This distance comes from the pose taken before the step. The modulo brings the
            // target back to the first checkpoint for the next lap.
            if (dx * dx + dz * dz <= (float) checkpoints[next * 3 + 2] * checkpoints[next * 3 + 2]) {
                next = (next + 1) % (checkpoints.length / 3);
            }
            race.updateProgress((int) pose[9], (int) pose[11]);
        }
        return time;
    }
}

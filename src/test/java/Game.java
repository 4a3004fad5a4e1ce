import java.lang.reflect.Field;

/**
 * Drives the running game from a test: the game loop is stopped and the test paints frames
 * itself, in real time, with the keys it holds down.
 */
final class Game {
    static final int LEFT_SOFT = 0x4000;
    static final int RIGHT_SOFT = 0x2000;
    static final int FIRE = 0x100;

    private Game() {
    }

    /** Waits for the start to finish and takes over the loop. */
    static void takeOver() throws InterruptedException {
        // This waits up to 200 × 50 ms = 10 s. A canvas still null there throws
        // NullPointerException on the next line.
        for (int i = 0; i < 200 && GameData.gameCanvas == null; i++) {
            Thread.sleep(50);
        }
        GameData.gameCanvas.stop();
        // This gives the stopped loop time to end before the test paints from its own thread.
        Thread.sleep(100);
    }

    /**
     * Paints frames for about ms milliseconds with the keys held. A paused stage, or a game that
     * quit, is left alone: it would wait to be shown again.
     */
    static void run(int keys, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // A do-while paints at least once, so run(keys, 1) is exactly one frame. The 20 ms sleep
        // allows at most about 50 frames a second.
        do {
            if (!GameData.stage.paused) {
                GameData.stage.paint(keys);
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** A key held for one frame, after a pause long enough for the screens to take a key. */
    static void press(int keys) throws InterruptedException {
        // 520 ms idle, one frame with the keys, then 100 ms idle.
        run(0, 520);
        run(keys, 1);
        run(0, 100);
    }

    /** Shows the title screen afresh and returns its menu. */
    static Menu title() {
        // Index 1 of GameData.opponents holds the title screen; index 0 holds the race screen.
        GameData.stage.setScreen(GameData.opponents[1]);
        return TitleScreen.getSceneManager((TitleScreen) GameData.opponents[1]);
    }

    /** Starts a race on a course and waits out the countdown. */
    static GameScreen race(int course) throws InterruptedException {
        // sceneId is 0-based: 0 is course 1.
        GameData.sceneId = course;
        GameData.stage.setScreen(GameData.opponents[0]);
        press(FIRE);
        run(0, 4000);
        return (GameScreen) GameData.opponents[0];
    }

    /** Takes the boat through every checkpoint of the course, then on to the results. */
    static void finish(int laps) throws InterruptedException {
        int[] checkpoints = LevelLoader.courseData;
        for (int lap = 0; lap < laps; lap++) {
            for (int i = 0; i < checkpoints.length; i += 3) {
                // The boat is put on each checkpoint centre in turn, with 120 ms of frames so the
                // course sees it.
                CarLoader.car.placeAt(checkpoints[i], 0, checkpoints[i + 1], 0);
                run(0, 120);
            }
        }
        // This waits 3300 ms for the results to come up.
        run(0, 3300);
    }

    /** A field the game keeps to itself. */
    static Object get(Object target, String name) throws Exception {
        // getDeclaredField sees only the runtime class itself; a field of a superclass needs the
        // three-argument form.
        return get(target, target.getClass().getName(), name);
    }

    static Object get(Object target, String className, String name) throws Exception {
        // A null target reads a static field.
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}

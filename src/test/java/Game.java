/**
 * Drives the running game from a test: the game loop is stopped and the test paints frames
 * itself, with the keys it holds down.
 */
final class Game {
    static final int LEFT_SOFT = 0x4000;
    static final int RIGHT_SOFT = 0x2000;
    static final int FIRE = 0x100;

    private Game() {
    }

    /** Waits for the start to finish and takes over the loop. */
    static void takeOver() throws InterruptedException {
        for (int i = 0; i < 200 && GameData.gameCanvas == null; i++) {
            Thread.sleep(50);
        }
        GameData.gameCanvas.stop();
        Thread.sleep(100);
    }

    /** Paints frames for about ms milliseconds of real time with the keys held. */
    static void run(int keys, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            GameData.stage.paint(keys);
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** A key held for one frame, then released long enough for the menus to take the next. */
    static void press(int keys) throws InterruptedException {
        run(0, 250);
        run(keys, 1);
        run(0, 250);
    }

    /** Shows the title screen afresh. */
    static TitleScreen title() {
        GameData.stage.setScreen(GameData.opponents[1]);
        return (TitleScreen) GameData.opponents[1];
    }

    static Menu menu() {
        return TitleScreen.getSceneManager((TitleScreen) GameData.opponents[1]);
    }
}

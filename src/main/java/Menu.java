/**
 * The scenes of a menu, with ids in addScene order; one is open at a time and takes the input.
 */
public final class Menu {
    /** The orientation every menu is laid out for: 0 upright, 1 and 2 turned a quarter. */
    public static short orientation = 0;

    private SceneController[] scenes = new SceneController[0];
    private int current = 0;

    /**
     * Each call copies the array one slot longer, so a scene's id is its position in the order of
     * adding.
     */
    public final void addScene(SceneController scene) {
        SceneController[] grown = new SceneController[scenes.length + 1];
        System.arraycopy(scenes, 0, grown, 0, scenes.length);
        grown[scenes.length] = scene;
        scenes = grown;
    }

    /** Opens the title's first scene: the language list on the first run, else the main menu. */
    public final void start() {
        open(GameData.firstRun ? 9 : 0);
    }

    public final void show() {
        open(0);
    }

    /**
     * There is no range check: an id outside the added scenes throws
     * ArrayIndexOutOfBoundsException. The scene is reset every time it is opened, even if it is
     * already open.
     */
    public final void open(int id) {
        current = id;
        scenes[id].reset();
    }

    public final int getCurrentId() {
        return current;
    }

    public final void moveUp() {
        scenes[current].stepPrevious();
    }

    public final void moveDown() {
        scenes[current].stepNext();
    }

    public final void moveNext() {
        scenes[current].requestAdvance();
    }

    public final void select(short slot) {
        scenes[current].requestSlot(slot);
    }

    /** Ticks the open scene; one that finished without opening another is reset for new input. */
    public final void update() {
        SceneController scene = scenes[current];
        scene.tick();
        // Comparing with scenes[current] catches a tick that opened another scene; open has
        // already reset that one.
        if (scene == scenes[current] && scene.isFinished()) {
            scene.reset();
        }
    }
}

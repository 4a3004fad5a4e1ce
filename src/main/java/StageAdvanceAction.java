final class StageAdvanceAction implements Action {
    private int stage;
    private final TitleScreen owner;

    StageAdvanceAction(TitleScreen t, int s) {
        owner = t;
        stage = s;
    }

    /**
     * Records the chosen stage before deciding whether to switch slots.
     */
    public final void execute() {
        GameData.selectedCourse = stage;
        GameData.strings.loadStrings(stage);

        // In autopilot, a status of 9 ends autopilot and skips the slot request.
        if (GameData.autoPilot && TitleScreen.getSceneManager(owner).getCurrentId() == 9) {
            GameData.autoPilot = false;
            return;
        }

        TitleScreen.getSceneManager(owner).select((short) 2);
    }

    public final boolean isAvailable() {
        return true;
    }
}

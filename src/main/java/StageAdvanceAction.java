final class StageAdvanceAction implements Action {
    private int language;
    private final TitleScreen owner;

    StageAdvanceAction(TitleScreen owner, int language) {
        this.owner = owner;
        this.language = language;
    }

    /**
     * Records the chosen language before deciding whether to switch slots.
     */
    public final void execute() {
        GameData.language = language;
        GameData.strings.loadStrings(language);

        // On the first run, a choice on the language list (id 9) ends the first run and skips the
        // slot request.
        if (GameData.firstRun && TitleScreen.getSceneManager(owner).getCurrentId() == 9) {
            GameData.firstRun = false;
            return;
        }

        TitleScreen.getSceneManager(owner).select((short) 2);
    }

    public final boolean isAvailable() {
        return true;
    }
}

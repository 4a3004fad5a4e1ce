/**
 * Opens the controls page written for the current orientation.
 */
final class ShowCreditsAction implements Action {
    private final TitleScreen owner;

    ShowCreditsAction(TitleScreen owner) {
        this.owner = owner;
    }

    /**
     * Any orientation other than 1 or 2, 0 included, opens id 5. The value read is
     * GameData.orientation.
     */
    public final void execute() {
        // Ids 5, 11 and 12 hold the controls texts 19, 52 and 53.
        TitleScreen.getSceneManager(owner).open(GameData.orientation == 1 ? 11 : GameData.orientation == 2 ? 12 : 5);
    }

    public final boolean isAvailable() {
        return true;
    }
}

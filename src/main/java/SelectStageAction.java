/**
 * Always-available action that sets GameData.opponents[1] as the screen of GameData.stage.
 */
final class SelectStageAction implements Action {
    SelectStageAction(GameScreen owner) {
    }

    public final void execute() {
        GameData.stage.setScreen(GameData.opponents[1]);
    }

    public final boolean isAvailable() {
        return true;
    }
}

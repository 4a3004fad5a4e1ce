/**
 * Menu action that quits the game right away and is always available.
 */
final class BackAction implements Action {
	BackAction(TitleScreen screen) {
	}

	public final void execute() {
		GameData.stage.quitGame();
	}

	public final boolean isAvailable() {
		return true;
	}
}

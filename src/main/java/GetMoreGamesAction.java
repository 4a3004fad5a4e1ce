/**
 * Menu action that asks the platform to open a web page and then quits, even when the request
 * throws.
 */
final class GetMoreGamesAction implements Action {
	GetMoreGamesAction(TitleScreen screen) {
	}

	public final void execute() {
		try {
			GameData.midlet.platformRequest("http://wap.games.example/getmoregames.php?game=coastracer");
		} catch (Exception e) {
		}

		GameData.stage.quitGame();
	}

	public final boolean isAvailable() {
		return true;
	}
}

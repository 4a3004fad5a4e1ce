/**
 * Menu action that asks the platform to open a web page and then quits; if the request throws, the
 * game keeps running.
 */
final class ExitGameLinkAction implements Action {
	ExitGameLinkAction(TitleScreen screen) {
	}

	public final void execute() {
		try {
			GameData.stage.midlet.platformRequest("http://wap.redirect.example/redirect/speed_spirit-None-/");
			GameData.stage.quitGame();
		} catch (Exception e) {
		}
	}

	public final boolean isAvailable() {
		return true;
	}
}

/**
 * Menu action that flips GameData.vibrationOn and copies the new value into
 * PlayerBoat.vibrationEnabled; it is always available.
 */
final class ToggleVibrateAction implements Action {
	ToggleVibrateAction(Screen screen) {
	}

	public final void execute() {
		if(GameData.vibrationOn) {
			GameData.vibrationOn = false;
			PlayerBoat.vibrationEnabled = false;
		} else {
			GameData.vibrationOn = true;
			PlayerBoat.vibrationEnabled = true;
		}

	}

	public final boolean isAvailable() {
		return true;
	}
}

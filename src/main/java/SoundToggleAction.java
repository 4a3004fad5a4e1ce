/**
 * Switches the sound, and with it the music, on or off.
 */
final class SoundToggleAction implements Action {
    /**
     * The screen argument is not kept.
     */
    SoundToggleAction(Screen screen) {
    }

    public final void execute() {
        GameData.soundOn = !GameData.soundOn;
        // The music follows the new flag: resumed when sound turns on, paused when it turns off.
        if (GameData.soundOn) {
            GameData.gameCanvas.resumeMusic();
        } else {
            GameData.gameCanvas.pauseMusic();
        }
    }

    public final boolean isAvailable() {
        return true;
    }
}

/**
 * Turns the screen layout, the keys and the 3D view to one orientation.
 */
final class DifficultyAction implements Action {
    private final short level;

    DifficultyAction(TitleScreen screen, short level) {
        this.level = level;
    }

    public final void execute() {
        GameData.setDifficulty(level);
    }

    public final boolean isAvailable() {
        return true;
    }
}

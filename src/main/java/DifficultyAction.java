/**
 * Turns the screen layout, the keys and the 3D view to one orientation.
 */
final class DifficultyAction implements Action {
    private final short orientation;

    DifficultyAction(TitleScreen screen, short orientation) {
        this.orientation = orientation;
    }

    public final void execute() {
        // One call turns the layout, the keys and the 3D view together.
        GameData.setOrientation(orientation);
    }

    public final boolean isAvailable() {
        return true;
    }
}

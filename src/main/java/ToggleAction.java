/**
 * Always-available action that flips its GameScreen's paused state through GameScreen.isPaused and
 * setPaused.
 */
final class ToggleAction implements Action {
    private final GameScreen owner;

    ToggleAction(GameScreen g) {
        owner = g;
    }

    public final void execute() {
        GameScreen.setPaused(owner, !GameScreen.isPaused(owner));
    }

    public final boolean isAvailable() {
        return true;
    }
}

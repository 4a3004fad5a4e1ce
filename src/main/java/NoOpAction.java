/**
 * Action that is never available and does nothing when run.
 */
public final class NoOpAction implements Action {
    public final boolean isAvailable() {
        return false;
    }

    public final void execute() {
    }
}

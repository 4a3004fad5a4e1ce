/**
 * Something a menu entry or a soft-key button runs.
 */
public interface Action {
    /**
     * Called when the entry or soft key is chosen.
     */
    void execute();

    /**
     * An unavailable action's entry is drawn grey and takes no focus.
     */
    boolean isAvailable();
}

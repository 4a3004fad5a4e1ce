/**
 * Scene node for a soft key: its slot (0 the left key, 2 the right) and an optional action run
 * when that slot is requested.
 */
public abstract class TimedNode extends SceneNode {
    private short slot;
    private Action action;

    public TimedNode(Action action, short slot) {
        this.action = action;
        this.slot = slot;
    }

    /**
     * A null action makes activating a no-op.
     */
    public final void activate() {
        if (action != null) {
            action.execute();
        }
    }

    public final short getSlot() {
        return slot;
    }
}

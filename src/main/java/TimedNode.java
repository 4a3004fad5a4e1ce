/**
 * Scene node carrying a repeat interval and an optional action run when the timer fires.
 */
public abstract class TimedNode extends SceneNode {
    private short interval;
    private Action listener;

    public TimedNode(Action l, short s) {
        listener = l;
        interval = s;
    }

    /**
     * A null listener makes firing a no-op.
     */
    public final void fireTimer() {
        if (listener != null) {
            listener.execute();
        }
    }

    public final short getInterval() {
        return interval;
    }
}

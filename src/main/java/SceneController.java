/**
 * Drives a chain of scene nodes that share one focus cursor and up to three slot targets. Input
 * methods act only when countdown is below zero and reload it to 5, while tick lowers it by one
 * per call, so after reset six ticks pass before input is taken. requestAdvance and requestSlot
 * send the exit event and queue an activation, which tick performs only once every lock is
 * released, then marks the scene finished.
 */
public final class SceneController {
    private SceneNode chain = null;
    private MenuEntry cursor = null;
    /**
     * Raised by lock and lowered by unlock; pending activations wait while it is not zero.
     */
    private int lockCount = 0;
    private boolean queued = false;
    private boolean switching = false;
    private short pendingSlot = 0;
    private boolean finished = false;
    private int countdown = 5;
    private Callback listener = null;
    /**
     * Indexed by a node's getSlot(), so that value must be 0, 1 or 2.
     */
    private TimedNode[] slots = new TimedNode[3];

    public SceneController() {
        slots = new TimedNode[3];
        slots[0] = null; slots[1] = null; slots[2] = null;
    }

    public final void attach(SceneNode node) {
        if (chain == null) {
            // The first node attached becomes the chain root and later nodes are added as its
            // children.
            chain = node;
        } else {
            chain.addChild(node);
        }
        if (node instanceof TimedNode) {
            // A later TimedNode with the same slot replaces the earlier one.
            slots[((TimedNode)node).getSlot()] = (TimedNode)node;
        }
    }

    public final void setListener(Callback callback) {
        listener = callback;
    }

    public final void lock() {
        lockCount++;
    }

    public final void unlock() {
        lockCount--;
    }

    public final void requestSlot(short slot) {
        // Only a registered slot can be requested, and not while another activation is pending.
        if (countdown < 0 && chain != null && slots[slot] != null && !queued && !switching) {
            chain.dispatchExit(this);
            switching = true;
            pendingSlot = slot;
            countdown = 5;
        }
    }

    public final void reset() {
        lockCount = 0;
        queued = false;
        switching = false;
        finished = false;
        countdown = 5;
        if (chain != null) {
            chain.dispatchEnter(this);
            cursor = chain.nextFocusable();
        }
    }

    /**
     * Moves the cursor to the previous focusable entry, or selects the current entry when there is
     * none.
     */
    public final void stepPrevious() {
        if (countdown < 0) {
            MenuEntry entry = null;
            if (chain != null && cursor != null) {
                entry = cursor.previousFocusable();
                if (entry != null) {
                    cursor = entry;
                } else {
                    cursor.select();
                }
            }
            if (listener != null) {
                listener.onPrevious();
            }
            countdown = 5;
        }
    }

    public final void stepNext() {
        if (countdown < 0) {
            MenuEntry entry = null;
            if (chain != null && cursor != null) {
                entry = cursor.nextFocusable();
                if (entry != null) {
                    cursor = entry;
                } else {
                    cursor.select();
                }
            }
            if (listener != null) {
                listener.onNext();
            }
            countdown = 5;
        }
    }

    public final void requestAdvance() {
        if (countdown < 0 && chain != null && cursor != null && !queued && !switching) {
            chain.dispatchExit(this);
            queued = true;
            countdown = 5;
        }
    }

    public final void tick() {
        countdown--;
        // An advance takes priority over a slot switch; with no activation due, the update goes
        // down the chain.
        if (queued && lockCount == 0) {
            queued = false;
            switching = false;
            finished = true;
            cursor.activate();
            return;
        }
        if (switching && lockCount == 0) {
            queued = false;
            switching = false;
            finished = true;
            slots[pendingSlot].activate();
            return;
        }
        chain.dispatchUpdate();
    }

    public final boolean isFinished() {
        return finished;
    }
}

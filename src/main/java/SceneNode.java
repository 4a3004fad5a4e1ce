/**
 * Tree of nodes held as doubly linked sibling lists, with a parent link and first and last child.
 * The dispatch methods recurse into selectable children only. The focus searches walk the tree
 * depth-first, selecting the first enabled MenuEntry that is not already selected and deselecting
 * every other entry they pass. Both searches keep their direction and start node in static fields
 * shared across every tree.
 */
public abstract class SceneNode {
    private SceneNode parent = null;
    protected SceneNode next = null;
    protected SceneNode previous = null;
    protected SceneNode firstChild = null;
    protected SceneNode lastChild = null;
    private static boolean forward = true;
    private static SceneNode lastVisited = null;

    public abstract boolean isSelectable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getX();

    public abstract int getY();

    public abstract void setX(int x);

    public abstract void setY(int y);

    public void dispatchEnter(SceneController controller) {
        // Also resets the shared search direction. lock is called on this node and again for each
        // selectable descendant reached.
        forward = true;
        if (controller != null) {
            controller.lock();
        }

        SceneNode child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
                child.dispatchEnter(controller);
            }
            child = child.next;
        }
    }

    public void dispatchExit(SceneController controller) {
        if (controller != null) {
            controller.unlock();
        }

        SceneNode child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
                child.dispatchExit(controller);
            }
            child = child.next;
        }
    }

    public void dispatchUpdate() {
        SceneNode child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
                child.dispatchUpdate();
            }
            child = child.next;
        }
    }

    public final void addChild(SceneNode child) {
        // Children are prepended: adding A then B gives firstChild B, lastChild A and sibling
        // order B, A, so the next search meets B first.
        if (firstChild == null) {
            child.parent = this;
            child.previous = null;
            child.next = null;
            firstChild = child;
            lastChild = child;
        } else {
            child.parent = this;
            child.previous = null;
            child.next = firstChild;
            firstChild.previous = child;
            firstChild = child;
        }
    }

    public final MenuEntry nextFocusable() {
        // Marks the start node so the walk stops when it wraps back around; a search that ended
        // climbing in reverse must not make this one start in reverse.
        lastVisited = this;
        forward = true;
        return findNextFocusable(true);
    }

    // Depth-first walk of the tree; returns null once it comes back to the starting node
    private MenuEntry findNextFocusable(boolean first) {
        if (lastVisited == this && !first) {
            return null;
        }

        if (forward) {
            if (this instanceof MenuEntry) {
                // An entry that is already selected or is disabled is deselected and passed over.
                // From a selected entry A followed by an enabled sibling B, the search deselects A
                // and selects B.
                if (!((MenuEntry) this).isSelected() && ((MenuEntry) this).isEnabled()) {
                    ((MenuEntry) this).select();
                    return (MenuEntry) this;
                }
                ((MenuEntry) this).deselect();
            }

            if (firstChild != null) {
                return firstChild.findNextFocusable(false);
            } else if (next != null) {
                return next.findNextFocusable(false);
            } else if (parent != null) {
                // With no child and no next sibling, the walk climbs in reverse mode until some
                // ancestor has a next sibling.
                forward = false;
                return parent.findNextFocusable(false);
            } else {
                return null;
            }
        } else {
            if (parent == null) {
                // Reaching the root while climbing restarts the forward descent from the root,
                // which is how the search wraps around to the first entry.
                forward = true;
                return findNextFocusable(false);
            } else if (next == null) {
                return parent.findNextFocusable(false);
            } else {
                forward = true;
                return next.findNextFocusable(false);
            }
        }
    }

    /**
     * Mirrors nextFocusable using lastChild and previous, so siblings are visited from the
     * earliest added to the latest.
     */
    public final MenuEntry previousFocusable() {
        lastVisited = this;
        forward = true;
        return findPreviousFocusable(true);
    }

    private MenuEntry findPreviousFocusable(boolean first) {
        if (lastVisited == this && !first) {
            return null;
        }

        if (forward) {
            if (this instanceof MenuEntry) {
                if (!((MenuEntry) this).isSelected() && ((MenuEntry) this).isEnabled()) {
                    ((MenuEntry) this).select();
                    return (MenuEntry) this;
                }
                ((MenuEntry) this).deselect();
            }

            if (lastChild != null) {
                return lastChild.findPreviousFocusable(false);
            } else if (previous != null) {
                return previous.findPreviousFocusable(false);
            } else if (parent != null) {
                forward = false;
                return parent.findPreviousFocusable(false);
            } else {
                return null;
            }
        } else {
            if (parent == null) {
                forward = true;
                return findPreviousFocusable(false);
            } else if (previous == null) {
                return parent.findPreviousFocusable(false);
            } else {
                forward = true;
                return previous.findPreviousFocusable(false);
            }
        }
    }
}

import javax.microedition.lcdui.Graphics;

/**
 * A column of menu entries, the first added at the bottom, centred in the space below top. Every
 * entry is drawn, whether or not it can take the focus.
 */
public final class CommandBar extends SceneNode {
    private final int top;
    private final int rowHeight;

    public CommandBar(int top, int rowHeight, int width, int height, Graphics graphics) {
        this.top = top;
        this.rowHeight = rowHeight;
    }

    public final void dispatchUpdate() {
        // Rows are counted first so the column can be centred.
        int rows = 0;
        for (SceneNode child = firstChild; child != null; child = child.next) {
            rows++;
        }
        // The space runs from top down to the soft-key bar, 20 high.
        int y = top + (Hud.height() - 20 - top - rows * rowHeight) / 2;
        for (SceneNode child = firstChild; child != null; child = child.next) {
            // Children are placed again on every frame, so their own y never lasts.
            child.setY(y);
            child.dispatchUpdate();
            y += rowHeight;
        }
    }

    public final boolean isSelectable() {
        return true;
    }

    public final int getWidth() {
        return Hud.width();
    }

    public final int getHeight() {
        return Hud.height() - top;
    }

    public final int getX() {
        return 0;
    }

    public final int getY() {
        return top;
    }

    /**
     * Position comes from top and the screen size, so setX and setY are ignored.
     */
    public final void setX(int x) {
    }

    public final void setY(int y) {
    }
}

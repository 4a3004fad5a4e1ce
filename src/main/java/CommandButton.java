import javax.microedition.lcdui.Graphics;

/**
 * A menu entry showing one label, from the string table or given as it is. The selected entry is
 * drawn on a bar; an entry whose action is unavailable is drawn grey and takes no focus.
 */
public class CommandButton extends MenuEntry {
    private final StringTable table;
    /**
     * Protected so subclasses can point the entry at another string.
     */
    protected int index;
    private final String label;
    protected final Graphics graphics;
    private int x;
    private int y;

    public CommandButton(StringTable table, int index, Graphics graphics, Action action) {
        this(table, index, null, graphics, action);
    }

    public CommandButton(String label, Graphics graphics, Action action) {
        this(null, 0, label, graphics, action);
    }

    private CommandButton(StringTable table, int index, String label, Graphics graphics, Action action) {
        super(action);
        this.table = table;
        this.index = index;
        this.label = label;
        this.graphics = graphics;
    }

    protected final String getLabel() {
        return table != null ? table.getString(index) : label;
    }

    public void dispatchUpdate() {
        // Labels use text style 0.
        MessageQueue.setIndex(0);
        if (isSelected()) {
            graphics.setColor(40672);
            // The bar is 10 pixels in from each edge and one pixel taller than the text above and
            // below.
            Hud.rect(10, y - 1, Hud.width() - 20, getHeight() + 2);
        }
        // Style 0 is shared, so after the label its colour goes back to white for later text.
        MessageQueue.setItemColor(isEnabled() ? 0xFFFFFF : 0x9A9A9A, 0);
        drawLabel();
        MessageQueue.setItemColor(0xFFFFFF, 0);
    }

    protected void drawLabel() {
        // Centred across the layout; the x field is not used for drawing.
        Hud.text(getLabel(), (Hud.width() - getWidth()) / 2, y);
    }

    public int getWidth() {
        return MessageQueue.measureText(getLabel());
    }

    public final int getHeight() {
        // One line of the current text style.
        return MessageQueue.getLineHeight();
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }
}

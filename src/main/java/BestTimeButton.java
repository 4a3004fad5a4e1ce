import javax.microedition.lcdui.Graphics;

/**
 * A course in the course list: its name on the left, its best time on the right.
 */
public final class BestTimeButton extends CommandButton {
    private final String time;

    public BestTimeButton(String name, String time, int rowHeight, Graphics graphics, Action action) {
        super(name, graphics, action);
        this.time = time;
    }

    protected final void drawLabel() {
        Hud.text(getLabel(), 14, getY());
        // Right-aligned, with the same 14-pixel margin the name keeps on the left.
        Hud.text(time, Hud.width() - 14 - MessageQueue.measureText(time), getY());
    }
}

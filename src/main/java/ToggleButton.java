import javax.microedition.lcdui.Graphics;

/**
 * A menu entry for a setting: it shows one of two labels and swaps them each time it runs.
 */
public final class ToggleButton extends CommandButton {
    private int other;

    public ToggleButton(StringTable table, int shown, int other, Graphics graphics, Action action) {
        super(table, shown, graphics, action);
        this.other = other;
    }

    /**
     * The action runs before the swap, so index still holds the label that was shown while the
     * action runs.
     */
    public final void activate() {
        super.activate();
        int swap = index;
        index = other;
        other = swap;
    }
}

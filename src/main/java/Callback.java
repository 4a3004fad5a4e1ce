/*
 * Draws a scrollable text box: each update frames the box through Hud in the upright layout, wraps
 * the text, taken from the string table by index or given directly, to the inner width, and draws
 * the lines from firstLine on. Entering a scene resets scrolling and makes the box that scene's
 * listener, so onPrevious and onNext move it a line. lineCount and visibleLines are recomputed on
 * every update and bound how far it scrolls.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A message box: text wrapped into a framed box between top and bottom margins of the upright
 * layout, scrolled a line at a time. It listens to the scene it is entered in, so up and down on
 * that scene scroll it.
 */
public final class Callback extends SceneNode {
    private final Graphics graphics;
    private final StringTable table;
    private final int index;
    private final String text;
    private final int lineHeight;
    private final int top;
    private final int bottom;
    private final int fill;
    private final int border;
    private int firstLine = 0;
    /**
     * Set only by update, so before the first draw onNext sees no lines and does not scroll.
     */
    private int lineCount = 0;
    private int visibleLines = 1;

    public Callback(Graphics graphics, StringTable table, int index, int lineHeight, int top, int bottom,
                    int width, int height, int fill, int border) {
        this(graphics, table, index, null, lineHeight, top, bottom, fill, border);
    }

    public Callback(Graphics graphics, String text, int lineHeight, int top, int bottom,
                    int width, int height, int fill, int border) {
        this(graphics, null, 0, text, lineHeight, top, bottom, fill, border);
    }

    private Callback(Graphics graphics, StringTable table, int index, String text, int lineHeight,
                     int top, int bottom, int fill, int border) {
        this.graphics = graphics;
        this.table = table;
        this.index = index;
        this.text = text;
        this.lineHeight = lineHeight;
        this.top = top;
        this.bottom = bottom;
        this.fill = fill;
        this.border = border;
    }

    /** Makes this box the listener of the scene; a null scene is ignored. */
    public final void setScene(SceneController scene) {
        if (scene != null) {
            scene.setListener(this);
        }
    }

    public final void dispatchEnter(SceneController controller) {
        super.dispatchEnter(controller);
        // Each entry into a scene starts again from the first line.
        firstLine = 0;
        setScene(controller);
    }

    public final void dispatchUpdate() {
        update();
    }

    public final void onPrevious() {
        if (firstLine > 0) {
            firstLine--;
        }
    }

    public final void onNext() {
        // Stops once the last line is in view: with 10 lines and 4 visible, firstLine goes no
        // further than 6.
        if (firstLine + visibleLines < lineCount) {
            firstLine++;
        }
    }

    public final void update() {
        int width = Hud.width() - 16;
        int height = Hud.height() - top - bottom;
        graphics.setColor(border);
        Hud.rect(8, top, width, height);
        graphics.setColor(fill);
        // The fill sits 2 pixels inside the border rectangle on every side, leaving a 2-pixel
        // frame.
        Hud.rect(10, top + 2, width - 4, height - 4);
        MessageQueue.setIndex(0);
        // The wrap width leaves 6 pixels on each side of the box, matching the text drawn at x 14
        // inside a box starting at 8.
        Vector lines = wrap(table != null ? table.getString(index) : text, width - 12);
        lineCount = lines.size();
        // Lines that fit once 8 pixels of padding are taken off, never fewer than one: a 100-high
        // box with 12-high lines shows (100 - 8) / 12 = 7.
        visibleLines = Math.max(1, (height - 8) / lineHeight);
        for (int i = 0; i < visibleLines && firstLine + i < lineCount; i++) {
            Hud.text((String) lines.elementAt(firstLine + i), 14, top + 4 + i * lineHeight);
        }
    }

    /** Breaks text into lines no wider than width, at spaces and line breaks. */
    static Vector wrap(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // Running up to start equal to the length handles the end of the text: an empty text gives
        // one empty line, and a text ending in a line break gives a final empty line.
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            // A word starts a new line only when the line already holds something, so a single
            // word wider than width stays whole on its own line.
            if (line.length() > 0 && MessageQueue.measureText(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            // A line break or the end of the text closes the current line, however short.
            if (end == text.length() || text.charAt(end) == '\n') {
                lines.addElement(line);
                line = "";
            }
            start = end + 1;
        }
        return lines;
    }

    public final boolean isSelectable() {
        return true;
    }

    public final int getWidth() {
        return Hud.width() - 16;
    }

    public final int getHeight() {
        return Hud.height() - top - bottom;
    }

    public final int getX() {
        return 8;
    }

    public final int getY() {
        return top;
    }

    public final void setX(int x) {
    }

    public final void setY(int y) {
    }
}

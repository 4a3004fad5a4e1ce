import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One text style, drawn with the game's system font: upright, or turned a quarter either way for
 * the turned screen layouts.
 */
public final class MessageItem {
    /**
     * Pixels whose low 24 bits equal KEY become transparent in turned text, so text coloured
     * 0x000000 does not show when turned.
     */
    private static final int KEY = 0x000000;
    private final Graphics graphics;
    private int color = 0xFFFFFF;
    private boolean active = false;
    private int scroll = 0;

    /**
     * The label is not kept.
     */
    public MessageItem(String label, Graphics graphics) {
        this.graphics = graphics;
    }

    private static Font font() {
        // Falls back to the default font while GameData.font is null.
        return GameData.font != null ? GameData.font : Font.getDefaultFont();
    }

    /** Upright, top left corner at x, y. */
    public final void drawText(String text, int x, int y) {
        graphics.setFont(font());
        graphics.setColor(color);
        // Scroll moves the text along its line: x when upright, down for ROT90 and up for ROT270.
        graphics.drawString(text, x + scroll, y, Graphics.TOP | Graphics.LEFT);
        if (active) {
            // The underline runs along the last pixel row of the line, as wide as the text.
            graphics.drawLine(x + scroll, y + getLineHeight() - 1, x + scroll + measureText(text), y + getLineHeight() - 1);
        }
    }

    /** Turned a quarter clockwise (TRANS_ROT90), top left corner of the turned text at x, y. */
    public final void drawTextRot90(String text, int x, int y) {
        drawTurned(text, Sprite.TRANS_ROT90, x, y + scroll, Graphics.TOP | Graphics.LEFT);
    }

    /** Turned a quarter the other way (TRANS_ROT270), bottom left of the turned text at x, y. */
    public final void drawTextRot270(String text, int x, int y) {
        drawTurned(text, Sprite.TRANS_ROT270, x, y - scroll, Graphics.BOTTOM | Graphics.LEFT);
    }

    private void drawTurned(String text, int transform, int x, int y, int anchor) {
        int w = measureText(text);
        int h = getLineHeight();
        // Image.createImage rejects a width of zero, so empty text draws nothing.
        if (w == 0) {
            return;
        }
        // A mutable image is opaque. It is filled with KEY so the background can be told apart
        // from the text afterwards.
        Image upright = Image.createImage(w, h);
        Graphics g = upright.getGraphics();
        g.setColor(KEY);
        g.fillRect(0, 0, w, h);
        g.setFont(font());
        g.setColor(color);
        g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (active) {
            g.drawLine(0, h - 1, w, h - 1);
        }
        int[] pixels = new int[w * h];
        upright.getRGB(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Key pixels become alpha 0 and all others fully opaque: 0xFF000000 gives 0, and
            // 0x00FFFFFF gives 0xFFFFFFFF.
            pixels[i] = (pixels[i] & 0xFFFFFF) == KEY ? 0 : pixels[i] | 0xFF000000;
        }
        // Passing true to createRGBImage keeps the alpha just set. The turn is applied only at
        // draw time.
        graphics.drawRegion(Image.createRGBImage(pixels, w, h, true), 0, 0, w, h, transform, x, y, anchor);
    }

    public final int measureText(String text) {
        return font().stringWidth(text);
    }

    /** The height of a line. */
    public final int getLineHeight() {
        return font().getHeight();
    }

    /** Sets the text colour. */
    public final void setColor(int value) {
        color = value;
    }

    /** A non-zero value underlines the text. */
    public final void setActive(int value) {
        active = value != 0;
    }

    /** Moves the text along its line. */
    public final void scrollBy(int amount) {
        // Scroll builds up across calls and is never reset here.
        scroll += amount;
    }
}

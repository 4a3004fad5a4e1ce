/**
 * The race's head-up display, and the drawing of text and boxes laid out upright that every
 * overlay shares: GameData.orientation 1 and 2 turn that layout a quarter each way, as
 * GameScreen's own HUD code does.
 */
public final class Hud {
    /** Width of the upright layout. */
    static int width() {
        // The turned layouts swap width and height.
        return GameData.orientation == 0 ? GameData.width : GameData.height;
    }

    /** Height of the upright layout. */
    static int height() {
        return GameData.orientation == 0 ? GameData.height : GameData.width;
    }

    /** Draws text with its top left corner at x, y of the upright layout, in the current style. */
    static void text(String text, int x, int y) {
        switch (GameData.orientation) {
        case 0:
            MessageQueue.drawText(text, x, y);
            break;
        case 1:
            // Upright x becomes screen y and upright y is counted in from the right edge, less one
            // line so the text's top lands at y. With width 176, y 17 and line height 12, the
            // screen x is 147.
            MessageQueue.drawTextRot90(text, GameData.width - y - MessageQueue.getLineHeight(), x);
            break;
        case 2:
            // Mirror of case 1: upright x is counted up from the bottom edge.
            MessageQueue.drawTextRot270(text, y, GameData.height - x);
            break;
        }
    }

    /** Fills a rectangle of the upright layout in the current colour. */
    static void rect(int x, int y, int w, int h) {
        switch (GameData.orientation) {
        case 0:
            GameData.graphics.fillRect(x, y, w, h);
            break;
        case 1:
            // On a 176-wide screen, rect(8, 40, 160, 100) fills (36, 8, 100, 160).
            GameData.graphics.fillRect(GameData.width - y - h, x, h, w);
            break;
        case 2:
            // On a 220-high screen, rect(8, 40, 160, 100) fills (40, 52, 100, 160).
            GameData.graphics.fillRect(y, GameData.height - x - w, h, w);
            break;
        }
    }

    public static void showLap(int lap, int total) {
        MessageQueue.setIndex(0);
        text("LAP " + lap + "/" + total, 3, 17);
    }

    public static void showTimeLeft(long ms) {
        MessageQueue.setIndex(0);
        // The time starts 84 pixels in from the right edge.
        text(formatTime(ms), width() - 84, 17);
    }

    public static void showSpeed(int speed) {
        MessageQueue.setIndex(0);
        // 36 pixels above the bottom, clear of the 20-high soft-key bar.
        text(speed + " KM/H", 3, height() - 36);
    }

    /** The results: the race time over the time limit, in the middle of the screen. */
    public static void showTimes(long limit, long time) {
        MessageQueue.setIndex(0);
        String timeText = "TIME " + formatTime(time);
        String limitText = "LIMIT " + formatTime(limit);
        // Two lines centred about the middle, 4 pixels apart.
        int y = height() / 2 - MessageQueue.getLineHeight();
        text(timeText, (width() - MessageQueue.measureText(timeText)) / 2, y);
        text(limitText, (width() - MessageQueue.measureText(limitText)) / 2, y + MessageQueue.getLineHeight() + 4);
    }

    /** Minutes, seconds and hundredths: 61230 ms is "1:01.23". */
    public static String formatTime(long ms) {
        long hundredths = ms / 10 % 100;
        long seconds = ms / 1000 % 60;
        // Minutes are neither padded nor wrapped at the hour.
        return ms / 60000 + ":" + (seconds < 10 ? "0" : "") + seconds + "." + (hundredths < 10 ? "0" : "") + hundredths;
    }
}

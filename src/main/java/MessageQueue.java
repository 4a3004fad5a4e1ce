/*
 * Static list of MessageItems, each built with the Graphics last passed to setGraphics, plus a
 * current index. drawText, its rotated variants, measureText and getLineHeight all use that index.
 * Items are only appended, so each keeps the index it was added at, starting from 0.
 * measureFirstText and getFirstItemValue read item 0 whatever the index.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageQueue {
    private static MessageItem[] items;
    private static Graphics graphics;
    private static int index;

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static void addItem(String label) {
        // Until setGraphics supplies a non-null Graphics, labels are dropped and no item is
        // created.
        if (graphics == null) return;

        if (items == null) {
            items = new MessageItem[1];
            items[0] = new MessageItem(label, graphics);
        } else {
            // The array grows by copying into a new array one longer.
            MessageItem[] newItems = new MessageItem[items.length + 1];
            System.arraycopy(items, 0, newItems, 0, items.length);
            newItems[items.length] = new MessageItem(label, graphics);
            items = newItems;
        }
    }

    public static void setIndex(int i) {
        // An out-of-range value is ignored, and the previous index stays current.
        if (i >= 0 && i < items.length) {
            index = i;
        }
    }

    public static void drawText(String text, int x, int y) {
        items[index].drawText(text, x, y);
    }

    public static void drawTextRot90(String text, int x, int y) {
        items[index].drawTextRot90(text, x, y);
    }

    public static void drawTextRot270(String text, int x, int y) {
        items[index].drawTextRot270(text, x, y);
    }

    public static void setItemColor(int value, int itemIndex) {
        // setItemColor, activateItem and scrollItem act on the given item rather than the current
        // index, and ignore out-of-range values.
        if (itemIndex >= 0 && itemIndex < items.length) {
            items[itemIndex].setColor(value);
        }
    }

    public static int measureText(String text) {
        return items[index].measureText(text);
    }

    public static int measureFirstText(String text, int state) {
        if (0 >= items.length) return 0;
        return items[0].measureText(text);
    }

    public static void activateItem(int state, int itemIndex) {
        if (itemIndex >= 0 && itemIndex < items.length) {
            items[itemIndex].setActive(1);
        }
    }

    public static int getFirstItemValue(int state) {
        if (0 >= items.length) return 0;
        return items[0].getLineHeight();
    }

    public static int getLineHeight() {
        return items[index].getLineHeight();
    }

    public static void scrollItem(int state, int itemIndex) {
        if (itemIndex >= 0 && itemIndex < items.length) {
            items[itemIndex].scrollBy(10);
        }
    }
}

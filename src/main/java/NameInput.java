import javax.microedition.lcdui.game.GameCanvas;

/**
 * Entry of a player name with the direction keys: up and down choose the next character, right or
 * fire takes it, left removes the last one.
 */
public final class NameInput {
    /**
     * Index 0, the space, means no character chosen. There are 37 choices, and up from 0 wraps to
     * index 36.
     */
    private static final String CHARACTERS = " ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private final int maxLength;
    private String name = "";
    private int choice = 0;
    private int cooldown = 0;

    public NameInput(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void setName(String name) {
        // A longer name is cut to maxLength.
        this.name = name.length() > maxLength ? name.substring(0, maxLength) : name;
    }

    public final String getName() {
        return name;
    }

    /** The character being chosen, ' ' when none. */
    public final char lastChar() {
        return CHARACTERS.charAt(choice);
    }

    /** Takes the keys held down; a held key repeats every 200 ms. */
    public final void update(int keys, int ms) {
        cooldown -= ms;
        // A held key acts again once cooldown drops below zero. With 50 ms updates, that is the
        // fifth update after the last action.
        if (cooldown >= 0) {
            return;
        }
        cooldown = 200;
        // Only one key acts per update, in this order: up, down, right or fire, left.
        if ((keys & GameData.keyUp) != 0) {
            choice = (choice + CHARACTERS.length() - 1) % CHARACTERS.length();
        } else if ((keys & GameData.keyDown) != 0) {
            choice = (choice + 1) % CHARACTERS.length();
        } else if ((keys & (GameData.keyRight | GameCanvas.FIRE_PRESSED)) != 0) {
            // The space is never added, and a full name drops the choice. Either way the choice
            // goes back to none.
            if (choice != 0 && name.length() < maxLength) {
                name += lastChar();
            }
            choice = 0;
        } else if ((keys & GameData.keyLeft) != 0) {
            if (name.length() > 0) {
                name = name.substring(0, name.length() - 1);
            }
        } else {
            // With no key down, the next press acts on the very next update.
            cooldown = 0;
        }
    }
}

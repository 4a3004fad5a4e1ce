/**
 * The screen orientation the cameras roll the view for: 0 upright, 1 and 2 turned a quarter each
 * way. GameData.setOrientation keeps it in step.
 */
public final class Difficulty {
    /**
     * Read by the cameras; change it only through GameData.setOrientation.
     */
    public static short orientation = 0;
}

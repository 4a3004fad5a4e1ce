/*
 * Draws a cockpit strip and a steering wheel as two textured quads over the 3D scene, all from
 * static state. init loads both textures and lays the quads out for GameData.orientation; it must
 * run before render, which uses the layout. rotateLeft and rotateRight kick the wheel angle by
 * 150, and each render decays it back toward rest. dispose drops textures and layout, so init is
 * needed again before drawing.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Texture;

public final class CockpitRenderer {
    private static Texture lenkradTexture;
    private static Texture cockpitTexture;
    private static int[] lenkradVertices;
    private static int[] cockpitVertices;
    private static int[] lenkradOffset;
    private static int[] cockpitOffset;
    private static int[] noFlags;
    private static FigureLayout layout;
    private static AffineTrans transform;
    private static int rotationOffset;
    private static int rotationAngle;

    static {
        // The wheel is a square two thirds of the screen width, the cockpit full width and a
        // quarter high; init overwrites these.
        lenkradVertices = new int[]{(GameData.width << 1) / 3, (GameData.width << 1) / 3, 0, 0, 0, 128, 128, 0};
        // In both arrays, index 2 is the quad's rotation angle; render rewrites it for the wheel
        // every frame.
        cockpitVertices = new int[]{GameData.width, GameData.width >> 2, 0, 0, 0, 128, 64, 0};
        lenkradOffset = new int[]{0, 0, 0};
        cockpitOffset = new int[]{0, 0, 0};
        noFlags = new int[]{0};
        rotationOffset = 0;
        rotationAngle = 0;
    }

    public static void init() {
        try {
            lenkradTexture = new Texture(ImageLoader.readBytes("/content/interface/lenkrad.bmp"), true);
            cockpitTexture = new Texture(ImageLoader.readBytes("/content/interface/cockpit.bmp"), true);
            layout = new FigureLayout();
            transform = new AffineTrans();
            transform.setIdentity();

            // Layout depends on the screen orientation
            switch (GameData.orientation) {
            case 0:
                rotationOffset = 0;
                lenkradVertices[0] = (GameData.width << 1) / 3;
                lenkradVertices[1] = (GameData.width << 1) / 3;
                lenkradVertices[2] = 0;
                // For a screen 240 wide the wheel is 160 wide and centred at 80.
                lenkradOffset[0] = (GameData.width << 1) / 6;
                lenkradOffset[1] = GameData.height;
                cockpitVertices[0] = GameData.width;
                cockpitVertices[1] = GameData.width >> 2;
                cockpitVertices[2] = 0;
                cockpitOffset[0] = GameData.width >> 1;
                cockpitOffset[1] = GameData.height - (GameData.width >> 3);
                break;
            case 1:
                // Orientation 1 example for a 320-high screen: the wheel is a 213 square centred
                // at (0, 106) on the left edge. The cockpit is 320 long and 80 deep, turned 1024
                // and centred at (40, 160).
                rotationOffset = 1024;
                lenkradVertices[0] = (GameData.height << 1) / 3;
                lenkradVertices[1] = (GameData.height << 1) / 3;
                lenkradOffset[0] = 0;
                lenkradOffset[1] = (GameData.height << 1) / 6;
                cockpitVertices[0] = GameData.height;
                cockpitVertices[1] = GameData.height >> 2;
                cockpitVertices[2] = 1024;
                cockpitOffset[0] = GameData.height >> 3;
                cockpitOffset[1] = GameData.height >> 1;
                break;
            case 2:
                // Orientation 2 mirrors this onto the right edge: the wheel centre sits at x =
                // width, a third of the height up from the bottom, and the cockpit sits an eighth
                // of the height in from the right.
                rotationOffset = -1024;
                lenkradVertices[0] = (GameData.height << 1) / 3;
                lenkradVertices[1] = (GameData.height << 1) / 3;
                lenkradOffset[0] = GameData.width;
                lenkradOffset[1] = GameData.height - ((GameData.height << 1) / 6);
                cockpitVertices[0] = GameData.height;
                cockpitVertices[1] = GameData.height >> 2;
                cockpitVertices[2] = -1024;
                cockpitOffset[0] = GameData.width - (GameData.height >> 3);
                cockpitOffset[1] = GameData.height - (GameData.height >> 1);
                break;
            }

            // The wheel starts level on every init. Orientations other than 0, 1 and 2 keep the
            // static default sizes with no rotation offset.
            rotationAngle = 0;
            layout.setAffineTrans(transform);
            layout.setParallelSize(GameData.width, GameData.height);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static void rotateLeft() {
        rotationAngle = rotationAngle - 150;
    }

    public static void rotateRight() {
        rotationAngle = rotationAngle + 150;
    }

    public static void render() {
        // Steering wheel springs back toward its rest angle
        rotationAngle = rotationAngle * 7 / 10;
        lenkradVertices[2] = rotationAngle + rotationOffset;

        // The cockpit is drawn and flushed before the wheel is submitted; no flush follows the
        // wheel in this method.
        GameData.graphics3D.renderPrimitives(cockpitTexture, 0, 0, layout, GameData.effect3D, 83894288, 1, cockpitOffset, noFlags, cockpitVertices, noFlags);
        GameData.graphics3D.flush();
        GameData.graphics3D.renderPrimitives(lenkradTexture, 0, 0, layout, GameData.effect3D, 83894288, 1, lenkradOffset, noFlags, lenkradVertices, noFlags);
    }

    public static void dispose() {
        // Both textures are nulled whether or not they were loaded, so a second dispose skips the
        // dispose calls.
        if (lenkradTexture != null) {
            lenkradTexture.dispose();
        }

        lenkradTexture = null;
        if (cockpitTexture != null) {
            cockpitTexture.dispose();
        }

        cockpitTexture = null;
        layout = null;
        transform = null;
    }
}

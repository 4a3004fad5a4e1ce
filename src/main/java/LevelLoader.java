import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

import java.util.Vector;

/**
 * Loads a level from its plain-text file and holds it: the start pose, the tile grid with each
 * tile type's model and constraints, the checkpoints, the background and the replay cameras.
 * One line a statement, numbers in world units (a tile is 4096 wide, its own x and z running from
 * -2048 to 2048), '#' starts a comment:
 * <pre>
 * start x y z heading         heading in degrees
 * background path             model drawn round the camera
 * type n path                 model of tile type n ("-" for none)
 * anim n path                 animation of tile type n's model
 * water n minX maxX minZ maxZ y        surface a tile type floats on
 * wall n minX maxX minZ maxZ side      pushed out through side 0 -x, 1 +x, 2 -z, 3 +z
 * box n minX maxX minZ maxZ            pushed out through the nearest side
 * plane n minX maxX minZ maxZ x1 y1 z1 x2 y2 z2 x3 y3 z3   sloped floor through three points
 * grid width height, then one "row" line of tile types for each z
 * checkpoint x z radius       in the order they are passed; the last is the finish
 * camera x y z                a replay camera
 * </pre>
 */
public final class LevelLoader {
    /**
     * x, y, z and heading in degrees from the "start" line; 0 everywhere if the level has none.
     */
    public static float[] startPose;
    public static TileMap collisionMap;
    /**
     * x, z and radius of each checkpoint in turn, the layout Course reads.
     */
    public static int[] courseData;
    private static BackgroundNode background;
    private static LookAtCamera[] cameras;
    private static Figure[] animated;
    private static ActionTable[] animations;
    private static FigureNode target;
    private static long time;
    private static Vector3D point = new Vector3D();

    public static void load(String path) {
        Vector figures = new Vector();
        Vector constraints = new Vector();
        Vector anims = new Vector();
        Vector checkpoints = new Vector();
        Vector cameraList = new Vector();
        int[] cells = new int[0];
        int width = 0;
        int height = 0;
        int rows = 0;
        // The animation clock starts again with each level.
        time = 0;
        startPose = new float[4];
        try {
            // Decoded with the platform's default encoding.
            String text = new String(ImageLoader.readBytes(path));
            int start = 0;
            while (start < text.length()) {
                // Lines split on '\n'; tokens treats a trailing '\r' as blank.
                int end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                String[] t = tokens(text.substring(start, end));
                start = end + 1;
                // Blank and comment-only lines give no tokens.
                if (t.length == 0) {
                    continue;
                }
                String key = t[0];
                if (key.equals("start")) {
                    for (int i = 0; i < 4; i++) {
                        startPose[i] = Float.parseFloat(t[i + 1]);
                    }
                } else if (key.equals("background")) {
                    background = new BackgroundNode(new Figure(ImageLoader.readBytes(t[1])));
                } else if (key.equals("type")) {
                    // "-" declares a type with no model, so its tiles get no node.
                    put(figures, t, t[2].equals("-") ? null : new Figure(ImageLoader.readBytes(t[2])));
                } else if (key.equals("anim")) {
                    put(anims, t, new ActionTable(ImageLoader.readBytes(t[2])));
                } else if (key.equals("water")) {
                    // A tile type can hold any number of constraints, kept in the order they are
                    // read.
                    add(constraints, t, new BoundaryBarrier(f(t, 2), f(t, 3), f(t, 4), f(t, 5), f(t, 6)));
                } else if (key.equals("wall")) {
                    add(constraints, t, new BoundaryConstraint(f(t, 2), f(t, 3), f(t, 4), f(t, 5), (short) f(t, 6)));
                } else if (key.equals("box")) {
                    add(constraints, t, new BoxConstraint(f(t, 2), f(t, 3), f(t, 4), f(t, 5)));
                } else if (key.equals("plane")) {
                    add(constraints, t, new PlaneConstraint(f(t, 2), f(t, 3), f(t, 4), f(t, 5), f(t, 6), f(t, 7),
                        f(t, 8), f(t, 9), f(t, 10), f(t, 11), f(t, 12), f(t, 13), f(t, 14)));
                } else if (key.equals("grid")) {
                    width = Integer.parseInt(t[1]);
                    height = Integer.parseInt(t[2]);
                    // The grid line must come before its rows.
                    cells = new int[width * height];
                } else if (key.equals("row")) {
                    for (int x = 0; x < width; x++) {
                        // Row r covers z = r, one tile type for each x.
                        cells[x + rows * width] = Integer.parseInt(t[x + 1]);
                    }
                    rows++;
                } else if (key.equals("checkpoint")) {
                    for (int i = 1; i < 4; i++) {
                        // Kept as strings and parsed once the file is read, three per checkpoint.
                        checkpoints.addElement(t[i]);
                    }
                } else if (key.equals("camera")) {
                    LookAtCamera camera = new LookAtCamera(GameData.width, GameData.height);
                    camera.setPosition((int) f(t, 1), (int) f(t, 2), (int) f(t, 3));
                    cameraList.addElement(camera);
                }
            }
        } catch (Exception e) {
            System.out.println("ERROR | loading level \"" + path + "\": " + e);
        }
        // Every type with a model or constraints gets an entry in meshes.
        int types = Math.max(figures.size(), constraints.size());
        SceneNode2[] tiles = new SceneNode2[width * height];
        Constraint[][] meshes = new Constraint[types][];
        for (int type = 0; type < types; type++) {
            Vector list = type < constraints.size() ? (Vector) constraints.elementAt(type) : null;
            // A type without constraints gets an empty array, never null.
            meshes[type] = new Constraint[list == null ? 0 : list.size()];
            if (list != null) {
                list.copyInto(meshes[type]);
            }
        }
        for (int i = 0; i < tiles.length; i++) {
            // A cell whose type has no model gets no node.
            Figure figure = cells[i] < figures.size() ? (Figure) figures.elementAt(cells[i]) : null;
            if (figure != null) {
                FigureNode node = new FigureNode(figure, 2900);
                // The shift multiplies by 4096, so the node origin is the tile's centre. With
                // width 5, cell 7 is column 2, row 1, at (8192, 0, 4096).
                node.setTranslation((i % width) << 12, 0, (i / width) << 12);
                tiles[i] = node;
            }
        }
        collisionMap = new TileMap(tiles, cells, meshes, width, height, 0);
        courseData = new int[checkpoints.size()];
        for (int i = 0; i < courseData.length; i++) {
            // Checkpoint values must be whole numbers. They are parsed outside the try, so a bad
            // one throws out of load.
            courseData[i] = Integer.parseInt((String) checkpoints.elementAt(i));
        }
        cameras = new LookAtCamera[cameraList.size()];
        cameraList.copyInto(cameras);
        animated = new Figure[anims.size()];
        animations = new ActionTable[anims.size()];
        // An animation drives its type's model, which every tile of that type shares, so those
        // tiles move in step.
        for (int i = 0; i < anims.size(); i++) {
            if (anims.elementAt(i) != null) {
                // An anim line needs a type line with the same number.
                animated[i] = (Figure) figures.elementAt(i);
                animations[i] = (ActionTable) anims.elementAt(i);
            }
        }
    }

    private static String[] tokens(String line) {
        Vector words = new Vector();
        int start = -1;
        for (int i = 0; i <= line.length(); i++) {
            char c = i < line.length() ? line.charAt(i) : ' ';
            // '#' ends the line even in the middle of a word.
            if (c == '#') {
                break;
            }
            boolean blank = c == ' ' || c == '\t' || c == '\r';
            if (!blank && start < 0) {
                start = i;
            } else if (blank && start >= 0) {
                words.addElement(line.substring(start, i));
                start = -1;
            }
        }
        // Only reached when '#' cut a word short; the blank sentinel at the end flushes every
        // other word.
        if (start >= 0) {
            words.addElement(line.substring(start));
        }
        String[] result = new String[words.size()];
        words.copyInto(result);
        return result;
    }

    private static float f(String[] t, int i) {
        return Float.parseFloat(t[i]);
    }

    /** Sets element t[1] of a list indexed by tile type. */
    private static void put(Vector list, String[] t, Object value) {
        int type = Integer.parseInt(t[1]);
        // Padding with nulls lets types come in any order; gaps stay null.
        while (list.size() <= type) {
            list.addElement(null);
        }
        list.setElementAt(value, type);
    }

    /** Adds a constraint to the list of tile type t[1]. */
    private static void add(Vector lists, String[] t, Constraint constraint) {
        int type = Integer.parseInt(t[1]);
        // The first constraint of a type creates that type's list.
        if (type >= lists.size() || lists.elementAt(type) == null) {
            put(lists, t, new Vector());
        }
        ((Vector) lists.elementAt(type)).addElement(constraint);
    }

    public static void render(PerspectiveCamera camera, Graphics3D graphics, Effect3D effect) {
        if (background != null) {
            // Background first, so the tiles are drawn over it.
            background.render(camera, graphics, effect);
        }
        collisionMap.render(camera, graphics, effect);
    }

    /** Runs the level's animations on. */
    public static void tick(long ms) {
        // Time accumulates from load.
        time += ms;
        for (int i = 0; i < animated.length; i++) {
            if (animated[i] != null) {
                // One frame per 100 ms, looping over action 0's frames. At 2350 ms with 8 frames,
                // the frame is 23 % 8 = 7.
                animated[i].setPosture(animations[i], 0, (int) (time / 100 % animations[i].getNumFrames(0)));
            }
        }
    }

    /** Sets what the replay cameras look at. */
    public static void setup(FigureNode node, PlayerBoat boat) {
        target = node;
    }

    /** The replay camera nearest to x, z, aimed at the boat. */
    public static PerspectiveCamera cameraAt(int x, int z) {
        LookAtCamera nearest = null;
        // The squared distance, in long, over x and z only; height is ignored.
        long best = Long.MAX_VALUE;
        for (int i = 0; i < cameras.length; i++) {
            Vector3D eye = cameras[i].transformPoint(point);
            long dx = eye.x - x;
            long dz = eye.z - z;
            // Strict <, so among equally near cameras the first listed wins.
            if (dx * dx + dz * dz < best) {
                best = dx * dx + dz * dz;
                nearest = cameras[i];
            }
        }
        // Needs setup to have run and the level to have at least one camera line.
        target.getPosition(point);
        nearest.setTarget(point.x, point.y, point.z);
        return nearest;
    }

    public static void release() {
        // Drops the level so it can be collected; load again before rendering or ticking.
        startPose = null;
        collisionMap = null;
        courseData = null;
        background = null;
        cameras = null;
        animated = null;
        animations = null;
        target = null;
    }
}

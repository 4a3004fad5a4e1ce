/*
 * Builds the single car from a setup resource of KEY=value lines and keeps the Figure, its
 * textures and its ActionTable in static fields for the other methods. loadCar reads the resource
 * one character at a time through a small state machine. It then loads the mesh and one to three
 * textures through ImageLoader.readBytes, wraps the figure in a FigureNode and a PlayerBoat, and
 * may attach an animation. loadCar must run before applyPosture or getFirstTexture, and release
 * disposes of what it loaded and clears the fields.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Texture;

import java.io.InputStream;

/** Loads and manages the car figure, textures, figure node, and player boat. */
public final class CarLoader {
    public static PlayerBoat car;
    public static FigureNode carNode;
    private static Figure figure;
    private static Figure spareFigure;
    private static Texture[] textures;
    private static ActionTable actionTable;
    /**
     * Parser state for loadCar: 0 while matching a key at the start of a line, 1 to 7 while
     * copying the rest of the line into the value that key selects.
     */
    private static short parseState = 0;
    /**
     * Filled on first use so the class lookup in loadCar runs once.
     */
    private static Class classCache;

    /** Loads the car model, textures, and bounding box from the car setup file. */
    public static void loadCar(boolean skinning) {
        // Every load starts by matching keys, whatever state an earlier call ended in.
        parseState = 0;
        try {
            // The leading slash resolves the path from the class-path root rather than from a
            // package.
            InputStream input = (
                classCache == null
                    ? (classCache = loadClassByName("java.lang.Class"))
                    : classCache
            ).getResourceAsStream("/content/blau/car_setup.txt");
            String token        = "";
            String meshPath     = "";
            String ghostPath    = "";
            String texture0Path = "";
            String texture1Path = "";
            String envmapPath   = "";
            String animPath     = "";
            String numStr       = "";
            float[] bbox        = new float[3];
            int bboxIdx         = 0;
            while (input.available() > 0) {
                char ch = (char)input.read();
                if (ch == '\n' || ch == '\r') {
                    parseState = 0;
                    token = "";
                } else {
                    switch (parseState) {
                        case 0:
                            // Key characters build up from the line start, so a key is seen only
                            // when it begins a line, and the state switches as soon as the token
                            // equals it, e.g. after the fifth character of MESH=.
                            token += ch;
                            if (token.equals("MESH=")) {
                                parseState = 1;
                            }
                            if (token.equals("TEXTURE0=")) {
                                parseState = 2;
                            }
                            if (token.equals("TEXTURE1=")) {
                                parseState = 3;
                            }
                            if (token.equals("BBOX=")) {
                                parseState = 5;
                            }
                            if (token.equals("ENVMAP=")) {
                                parseState = 4;
                            }
                            if (token.equals("GHOST=")) {
                                parseState = 6;
                            }
                            if (token.equals("ANIM=")) {
                                parseState = 7;
                            }
                            break;
                        // Value states copy every remaining character of the line, spaces
                        // included, and the path strings are never cleared, so a repeated key
                        // appends its value to the earlier one.
                        case 1:
                            meshPath += ch;
                            break;
                        case 2:
                            texture0Path += ch;
                            break;
                        case 3:
                            texture1Path += ch;
                            break;
                        case 4:
                            envmapPath += ch;
                            break;
                        case 5:
                            // Each number must end with ',' or ';' to be stored: BBOX=4,2,10;
                            // fills bbox with 4, 2 and 10, while a last number with no ';' stays
                            // in numStr and its slot keeps 0. A malformed number throws and ends
                            // the whole load.
                            if ((ch == ',' || ch == ';') && bboxIdx < 3) {
                                bbox[bboxIdx++] = Float.parseFloat(numStr);
                                numStr = "";
                            } else {
                                numStr += ch;
                            }
                            break;
                        case 6:
                            ghostPath += ch;
                            break;
                        case 7:
                            animPath += ch;
                    }
                }
            }
            input.close();
            byte[] meshData = ImageLoader.readBytes(meshPath);
            figure = new Figure(meshData);
            // Texture 0 is loaded in every branch; TEXTURE1 and ENVMAP choose one, two or three
            // textures, with the environment map always last and built with false where model
            // textures use true.
            if (texture1Path.length() != 0 && envmapPath.length() != 0) {
                // Both second texture and environment map
                textures = new Texture[3];
                textures[0] = new Texture(ImageLoader.readBytes(texture0Path), true);   // texture 0
                textures[1] = new Texture(ImageLoader.readBytes(texture1Path), true);   // texture 1
                textures[2] = new Texture(ImageLoader.readBytes(envmapPath), false);     // environment map
                figure.setTexture(textures);
            } else if (texture1Path.length() != 0) {
                // Only second texture
                textures = new Texture[2];
                textures[0] = new Texture(ImageLoader.readBytes(texture0Path), true);   // texture 0
                textures[1] = new Texture(ImageLoader.readBytes(texture1Path), true);   // texture 1
                figure.setTexture(textures);
            } else if (envmapPath.length() != 0) {
                // Only environment map
                textures = new Texture[2];
                textures[0] = new Texture(ImageLoader.readBytes(texture0Path), true);   // texture 0
                textures[1] = new Texture(ImageLoader.readBytes(envmapPath), false);     // environment map
                figure.setTexture(textures);
            } else {
                // Single texture only
                textures = new Texture[1];
                textures[0] = new Texture(ImageLoader.readBytes(texture0Path), true);
                figure.setTexture(textures[0]);
            }
            // Created only after the textures are set; the player's size comes from the three BBOX
            // values.
            carNode = new FigureNode(figure, 1000);
            car = new PlayerBoat(
                bbox[0], bbox[1], bbox[2],  // BBOX dimensions
                0.0f, 0.0f, 0.0f,
                carNode, null
            );
            // Without an ANIM line actionTable is not set by this load.
            if (!animPath.equals("")) {
                actionTable = new ActionTable(ImageLoader.readBytes(animPath));
                figure.setPosture(actionTable, 0, 0);
            }
        } catch (Exception ex) {
            // A failure at any step stops the load and only prints this; fields assigned before it
            // keep their new values, the rest their old ones.
            System.out.println("ERROR | building car from \"car_setup.txt\"");
        }
    }

    /** Applies the car mesh posture at frame 0 or the last frame. */
    public static void applyPosture(boolean lastFrame) {
        if (lastFrame) {
            // Needs an ActionTable from a load with an ANIM line; only action 0 is used, and its
            // last frame is the frame count minus one.
            figure.setPosture(actionTable, 0, actionTable.getNumFrames(0) - 1);
        } else {
            figure.setPosture(actionTable, 0, 0);
        }
    }

    /** Releases all car resources. */
    public static void release() {
        // Each resource is disposed before its reference is dropped, and the null checks let
        // release run when nothing or only part was loaded, or run twice.
        if (textures != null) {
            for (int i = 0; i < textures.length; i++) {
                textures[i].dispose();
                textures[i] = null;
            }
        }
        textures = null;
        if (figure != null) {
            figure.dispose();
        }
        figure = null;
        if (spareFigure != null) {
            spareFigure.dispose();
        }
        spareFigure = null;
        carNode = null;
        car = null;
        if (actionTable != null) {
            actionTable.dispose();
        }
        actionTable = null;
    }

    /** returns first texture */
    public static Texture getFirstTexture() {
        // Valid only between a successful loadCar and release.
        return textures[0];
    }

    private static Class loadClassByName(String className) {
        try {
            // The checked ClassNotFoundException becomes an unchecked error so the lookup fits
            // inside the expression in loadCar.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

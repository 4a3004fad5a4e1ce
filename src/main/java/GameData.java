/*
 * Holds the game's shared state in static fields and persists part of it in a record store.
 * loadGame reads the single save record into those fields and saveGame rewrites it, both in one
 * fixed field order, so a field added to one must be added to the other at the same position.
 * setOrientation remaps the direction and action key bits held in keyLeft through keyBrake, and
 * loadGame calls it so a restored orientation takes effect at once. Both load and save end with
 * closeSave, which closes whatever store is still open.
 */
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Holds global game state, settings, and shared resources. */
public final class GameData {
    public static String playerName     = "";
    private static String playerTag    = "";
    private static boolean optionFlag  = false;
    public static boolean soundOn      = true;
    public static boolean vibrationOn  = true;
    /**
     * The save holds exactly bestTimes.length longs, so the array length is part of the record
     * layout.
     */
    public static long[] bestTimes     = new long[6];
    public static short selectedCar    = 0;
    public static int language         = 1;
    public static short orientation    = 0;
    public static boolean firstRun     = true;
    public static int sceneId;
    public static StringTable strings;
    public static Font font;
    public static Graphics graphics;
    public static Graphics3D graphics3D;
    public static Effect3D  effect3D;
    public static int width;
    public static int height;
    public static GameCanvas2 gameCanvas;
    public static boolean paused      = false;
    public static CCMIDlet midlet;
    /**
     * Canvas key-state bits assigned to each direction and action; these defaults match case 0 of
     * setOrientation.
     */
    public static int keyLeft           = GameCanvas.LEFT_PRESSED;
    public static int keyUp             = GameCanvas.UP_PRESSED;
    public static int keyRight          = GameCanvas.RIGHT_PRESSED;
    public static int keyDown           = GameCanvas.DOWN_PRESSED;
    public static int keyUpAlt          = GameCanvas.GAME_A_PRESSED;
    public static int keyDownAlt        = GameCanvas.GAME_B_PRESSED;
    public static int keyAccelerate     = 1048576;
    public static int keyBrake          = 2097152;
    public static GameScreenManager stage;
    public static Screen[] opponents;
    /**
     * Holds the store only while a load or save has it open; closeSave clears it.
     */
    private static RecordStore saveStore = null;

    /** Loads saved game data from persistent storage. */
    public static void loadGame() {
        try {
            // The first open-and-close tests whether a save exists; without one it throws, and the
            // caught exceptions leave every default in place.
            saveStore = RecordStore.openRecordStore("SpeedSpirit", false);
            saveStore.closeRecordStore();
        } catch (RecordStoreException ex) {
            // save doesn't exist yet
        }
        try {
            saveStore = RecordStore.openRecordStore("SpeedSpirit", false);
            // Only record 1 is read; saveGame deletes and recreates the store before adding, and
            // the first record in a new store gets id 1.
            byte[] raw = saveStore.getRecord(1);
            ByteArrayInputStream bai = new ByteArrayInputStream(raw);
            DataInputStream in = new DataInputStream(bai);
            // Fields come back in the order saveGame wrote them; a failure part way keeps the
            // values already read, e.g. a record cut after the name updates playerName only.
            playerName   = in.readUTF();
            playerTag    = in.readUTF();
            optionFlag   = in.readBoolean();
            soundOn     = in.readBoolean();
            vibrationOn = in.readBoolean();
            for (int i = 0; i < bestTimes.length; i++) {
                bestTimes[i] = in.readLong();
            }
            selectedCar    = in.readShort();
            language       = in.readInt();
            orientation   = in.readShort();
            // Applies the loaded orientation so the key bits follow it.
            setOrientation(orientation);
            firstRun      = in.readBoolean();
            in.close();
            bai.close();
            saveStore.closeRecordStore();
            saveStore = null;
        }  catch (RecordStoreException ex1) {
            // missing record, safe to ignore
        } catch (IOException ex2) {
            // corrupt save, safe to ignore
        } finally {
            // On failure after opening, the store is closed too, so saveGame can delete it.
            closeSave();
        }
    }

    /** Saves game data to persistent storage. */
    public static void saveGame() {
        try {
            // Deleting first leaves a single record in the new store; a failed delete, as when no
            // store exists yet, is ignored.
            RecordStore.deleteRecordStore("SpeedSpirit");
        } catch (RecordStoreException ex) {
            // delete failed
        }
        try {
            saveStore = RecordStore.openRecordStore("SpeedSpirit", true);
        } catch (RecordStoreException ex) {
            // open failed
        }
        ByteArrayOutputStream bao = null;
        DataOutputStream out      = null;
        try {
            bao = new ByteArrayOutputStream();
            out = new DataOutputStream(bao);
            // Layout: two UTF strings (two length bytes plus text), three one-byte booleans, six
            // longs, a short, an int, a short and a boolean; with an empty name and tag that is
            // 2+2+3+48+2+4+2+1 = 64 bytes.
            out.writeUTF(playerName);
            out.writeUTF(playerTag);
            out.writeBoolean(optionFlag);
            out.writeBoolean(soundOn);
            out.writeBoolean(vibrationOn);
            for (int j = 0; j < bestTimes.length; j++) {
                out.writeLong(bestTimes[j]);
            }
            out.writeShort(selectedCar);
            out.writeInt(language);
            out.writeShort(orientation);
            out.writeBoolean(firstRun);
            out.close();
            bao.close();
            // The streams are closed first so all data is in bao; each toByteArray call returns a
            // fresh copy of the same length.
            saveStore.addRecord(bao.toByteArray(), 0, bao.toByteArray().length);
            saveStore.closeRecordStore();
            saveStore = null;
        } catch (IOException ex1) {
            // write error, safe to ignore
        } catch (RecordStoreException ex2) {
            // store error, safe to ignore
        } finally {
            closeSave();
        }
    }

    /** Closes the save store if a failed load or save left it open. */
    private static void closeSave() {
        try {
            if (saveStore != null) {
                saveStore.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            // already closed
        }
        // The reference is cleared whether the close works or throws.
        saveStore = null;
    }

    /** Turns the layout, the keys and the 3D view: 0 upright, 1 and 2 a quarter each way. */
    public static void setOrientation(short orientation) {
        // Keeps the orientation in Menu, Difficulty and here in step.
        Menu.orientation       = orientation;
        Difficulty.orientation = orientation;
        GameData.orientation   = orientation;

        // Orientations outside 0-2 leave the previous key bits unchanged.
        switch (orientation) {
            // Upright: each key bit keeps its own direction.
            case 0:
                keyLeft       = GameCanvas.LEFT_PRESSED;
                keyUp         = GameCanvas.UP_PRESSED;
                keyRight      = GameCanvas.RIGHT_PRESSED;
                keyDown       = GameCanvas.DOWN_PRESSED;
                keyUpAlt      = GameCanvas.GAME_A_PRESSED;
                keyDownAlt    = GameCanvas.GAME_B_PRESSED;
                keyAccelerate = 1048576;
                keyBrake      = 2097152;
                break;

            // Turned one way: left reads the canvas up bit and the other directions follow the
            // same turn, A and B swap roles, and accelerate and brake keep theirs.
            case 1:
                keyLeft       = GameCanvas.UP_PRESSED;
                keyUp         = GameCanvas.RIGHT_PRESSED;
                keyRight      = GameCanvas.DOWN_PRESSED;
                keyDown       = GameCanvas.LEFT_PRESSED;
                keyUpAlt      = GameCanvas.GAME_B_PRESSED;
                keyDownAlt    = GameCanvas.GAME_A_PRESSED;
                keyAccelerate = 1048576;
                keyBrake      = 2097152;
                break;

            // Turned the other way: left reads the canvas down bit and the turn runs opposite to
            // case 1, A and B keep their roles, and the accelerate and brake bits swap.
            case 2:
                keyLeft       = GameCanvas.DOWN_PRESSED;
                keyUp         = GameCanvas.LEFT_PRESSED;
                keyRight      = GameCanvas.UP_PRESSED;
                keyDown       = GameCanvas.RIGHT_PRESSED;
                keyUpAlt      = GameCanvas.GAME_A_PRESSED;
                keyDownAlt    = GameCanvas.GAME_B_PRESSED;
                keyAccelerate = 2097152;
                keyBrake      = 1048576;
        }
    }
}

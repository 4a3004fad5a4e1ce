/*
 * The first startApp fills GameData with the canvas, its graphics, the 3D context, the font, the
 * saved data and the strings, builds both screens and the screen manager, shows the title and
 * starts the loop; later calls only resume.
 */
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: builds the game's shared state and screens, then runs the game loop.
 */
public final class CCMIDlet extends MIDlet {
    private boolean started = false;

    protected final void startApp() {
        // startApp runs again whenever the MIDlet returns from a pause, so after the first call it
        // resumes the stage instead of rebuilding.
        if (started) {
            GameData.stage.resume();
            return;
        }
        started = true;
        GameData.midlet = this;
        GameCanvas2 canvas = new GameCanvas2();
        GameData.gameCanvas = canvas;
        GameData.width = canvas.getWidth();
        GameData.height = canvas.getHeight();
        GameData.graphics = canvas.graphics();
        GameData.graphics3D = new Graphics3D();
        GameData.effect3D = new Effect3D();
        GameData.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // The saved data is loaded before the string table, which then loads GameData.language.
        GameData.loadGame();
        GameData.strings = new StringTable();
        GameData.strings.loadStrings(GameData.language);
        // Text style 0 is for titles and menus, style 1 for the replay sign.
        MessageQueue.setGraphics(GameData.graphics);
        MessageQueue.addItem("title");
        MessageQueue.addItem("REPLAY");
        MessageQueue.setItemColor(16241949, 1);
        GameData.opponents = new Screen[] {new GameScreen(), new TitleScreen()};
        GameData.stage = new GameScreenManager(this, canvas, GameData.graphics, GameData.width,
            GameData.height, GameData.strings);
        PlayerBoat.display = Display.getDisplay(this);
        PlayerBoat.vibrationEnabled = GameData.vibrationOn;
        Display.getDisplay(this).setCurrent(canvas);
        // Index 1 is the TitleScreen built above, so the game opens on the title.
        GameData.stage.setScreen(GameData.opponents[1]);
        // The loop started here calls GameData.stage.paint every frame, so it must start after the
        // stage and its first screen exist.
        canvas.start();
    }

    protected final void pauseApp() {
        GameData.stage.pause();
    }

    protected final void destroyApp(boolean unconditional) {
        GameData.gameCanvas.stop();
    }

    /** Saves the game data and ends the MIDlet. */
    public final void quit() {
        GameData.saveGame();
        destroyApp(true);
        notifyDestroyed();
    }
}

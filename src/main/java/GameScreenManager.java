import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Central screen manager for the game. Owns the MIDlet, GameCanvas,
 * Graphics context, and StringTable. Manages the active Screen instance
 * and routes pause/resume events and rendering to it.
 *
 * The pause state renders a full-screen paused overlay independently
 * of whatever screen is currently active.
 */
public final class GameScreenManager {
	/** Reference to the parent MIDlet */
	public CCMIDlet midlet;

	/** The currently active screen, or null if none */
	private Screen currentScreen;

	/** Platform game canvas for flushing rendered frames */
	private GameCanvas canvas;

	/** Platform graphics context for drawing */
	private Graphics graphics;

	/** True when the game is in a paused state */
	public boolean paused;

	/** Screen dimensions */
	private int width;
	private int height;

	/** Localized strings */
	private StringTable strings;

	/** Footer image shown on the paused overlay */
	private Image footerImage;

	/** Logo image shown on the paused overlay */
	private Image logoImage;

	public GameScreenManager(CCMIDlet midlet, GameCanvas canvas, Graphics graphics, int width, int height, StringTable strings) {
		this.currentScreen = null;
		this.midlet = midlet;
		this.canvas = canvas;
		this.graphics = graphics;
		this.paused = false;
		this.strings = strings;
		this.width = width;
		this.height = height;
		this.footerImage = ImageLoader.loadImage("/content/blau/soft_play_b.png");
		this.logoImage = ImageLoader.loadImage("/content/blau/CR_Logo.png");
	}

	/**
	 * Transitions to a new screen. Calls hide() on the
	 * existing screen and show() on the new one.
	 */
	public final void setScreen(Screen screen) {
		// hide() on the old screen runs before show() on the new one, and a null argument just
		// clears the current screen.
		if(this.currentScreen != null) {
			this.currentScreen.hide();
		}

		this.currentScreen = screen;
		if(this.currentScreen != null) {
			this.currentScreen.show();
		}
	}

	/**
	 * Returns the currently active screen, or null if none.
	 */
	public final Screen getScreen() {
		return this.currentScreen;
	}

	/**
	 * Requests the MIDlet to quit the game.
	 */
	public final void quitGame() {
		this.midlet.quit();
	}

	/**
	 * Sets the paused flag and notifies the current screen via pause().
	 * Guards against double-pause via the paused flag.
	 */
	public final void pause() {
		// A second pause() is ignored so the screen gets pause() once; resume() has no such guard
		// and always notifies.
		if(!this.paused) {
			this.paused = true;
			if(this.currentScreen != null) {
				this.currentScreen.pause();
			}
		}

	}

	/**
	 * Clears the paused flag and notifies the current screen via resume().
	 */
	public final void resume() {
		this.paused = false;
		if(this.currentScreen != null) {
			this.currentScreen.resume();
		}

	}

	/**
	 * Renders the current frame. If paused, draws the full-screen paused
	 * overlay. Otherwise delegates to the active screen's paint.
	 */
	public final void paint(int keys) {
		// While paused the active screen is not painted at all; this branch flushes the canvas
		// itself.
		if(this.paused) {
			int footerHeight = this.footerImage.getHeight();
			this.graphics.setColor(3427460);
			this.graphics.fillRect(0, 0, this.width, this.height);
			// Anchor 17 centres horizontally on the top edge, 33 centres on the bottom edge, so
			// the footer sits flush with the screen bottom.
			this.graphics.drawImage(this.logoImage, this.width >> 1, 10, 17);
			this.graphics.setColor(40672);
			// The footer band is sized from the footer image height so the image and its
			// background line up.
			this.graphics.fillRect(0, this.height - footerHeight, this.width, footerHeight);
			this.graphics.setColor(11843029);
			this.graphics.drawLine(0, this.height - footerHeight, this.width, this.height - footerHeight);
			this.graphics.setColor(16241949);
			// Entry 58 is the paused text; getString returns the table entry, so load strings
			// before the first paused paint.
			this.graphics.drawString(this.strings.getString(58).toUpperCase(), this.width >> 1, this.height >> 1, 17);
			this.graphics.drawImage(this.footerImage, this.width >> 1, this.height, 33);
			this.canvas.flushGraphics();
		} else {
			if(this.currentScreen != null) {
				this.currentScreen.paint(keys);
			}

		}
	}
}

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The full-screen canvas and the game loop: each frame hands the keys held down to the stage and
 * shows what it drew. The soft keys and the two keys getKeyStates does not report are added to
 * the key bits: 0x4000 left soft key, 0x2000 right soft key, 1 << 20 '*', 1 << 21 '#'.
 * It also plays the music, looped.
 */
public final class GameCanvas2 extends GameCanvas implements Runnable {
    private static final int FRAME_MS = 40;
    /**
     * Volatile because stop runs on another thread than the loop.
     */
    private volatile boolean running = false;
    /** Bits of the extra keys held down. */
    private int heldKeys = 0;
    /** Bits of the extra keys pressed since the last frame, so a short press is not missed. */
    private int pressedKeys = 0;
    private Player music;

    public GameCanvas2() {
        // false keeps key events coming, which keyPressed and keyReleased need for the soft keys,
        // '*' and '#'.
        super(false);
        setFullScreenMode(true);
        try {
            // A missing or unplayable file leaves music null; pauseMusic and resumeMusic then
            // swallow the resulting exception.
            InputStream tune = getClass().getResourceAsStream("/content/blau/tune.wav");
            music = Manager.createPlayer(tune, "audio/x-wav");
            // -1 loops without end.
            music.setLoopCount(-1);
            music.realize();
        } catch (Exception e) {
            music = null;
        }
    }

    public final Graphics graphics() {
        return getGraphics();
    }

    public final void start() {
        if (GameData.soundOn) {
            resumeMusic();
        }
        // Set before the thread starts, so the loop does not end at once.
        running = true;
        new Thread(this).start();
    }

    public final void stop() {
        running = false;
        pauseMusic();
    }

    public final void run() {
        while (running) {
            long start = System.currentTimeMillis();
            int keys;
            // Shared with the key handlers, so a press landing between the read and the clear is
            // not lost.
            synchronized (this) {
                keys = getKeyStates() | heldKeys | pressedKeys;
                pressedKeys = 0;
            }
            GameData.stage.paint(keys);
            flushGraphics();
            try {
                // 40 ms a frame, about 25 frames a second. The sleep is at least 1 ms even after a
                // slow frame, so other threads get to run.
                Thread.sleep(Math.max(1, FRAME_MS - (System.currentTimeMillis() - start)));
            } catch (InterruptedException e) {
                // An interrupt ends the loop.
                running = false;
            }
        }
    }

    private static int bit(int keyCode) {
        switch (keyCode) {
        case -6:
            return 0x4000;
        case -7:
            return 0x2000;
        case KEY_STAR:
            return 1 << 20;
        case KEY_POUND:
            return 1 << 21;
        default:
            return 0;
        }
    }

    protected final synchronized void keyPressed(int keyCode) {
        // On the paused screen any key goes back to the game.
        if (GameData.stage.paused) {
            // The key is used up by resuming and is not recorded.
            GameData.stage.resume();
            return;
        }
        heldKeys |= bit(keyCode);
        pressedKeys |= bit(keyCode);
    }

    protected final synchronized void keyReleased(int keyCode) {
        // Only the held bit is cleared; the pressed bit lasts until the next frame reads it.
        heldKeys &= ~bit(keyCode);
    }

    protected final void hideNotify() {
        // Leaving the screen pauses the game.
        GameData.stage.pause();
    }

    public final void pauseMusic() {
        try {
            music.stop();
        } catch (Exception e) {
        }
    }

    public final void resumeMusic() {
        try {
            music.start();
        } catch (Exception e) {
        }
    }
}

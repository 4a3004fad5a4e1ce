import java.io.File;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test class inside MicroEmulator, the game's host: the game is started headless once for
 * the whole run, and each test class is loaded by the host's MIDlet class loader, so it sees the
 * game's classes, statics and resources just as the running game does. That loader hands what it
 * does not hold itself to the ordinary class path.
 */
public final class Host extends BlockJUnit4ClassRunner {
    /**
     * The game is started once for the whole JVM run; synchronized keeps two runners from both
     * starting it.
     */
    private static ClassLoader game;

    public Host(Class<?> test) throws Exception {
        super(load(test));
    }

    private static synchronized Class<?> load(Class<?> test) throws Exception {
        if (game == null) {
            System.setProperty("java.awt.headless", "true");
            System.setProperty("sms.outbox", "target/sms-outbox.txt");
            // test-classes is on the game's class path so the MIDlet loader can load the tests
            // too.
            Headless.main(new String[] {"--appclassloader", "delegating", "--propertiesjad", "target/boat-race.jad", "-cp",
                "target/classes" + File.pathSeparator + "target/test-classes", "CCMIDlet"});
            // This waits up to 10 s for the MIDlet. If none has started, the next line throws
            // NullPointerException.
            for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == null; i++) {
                Thread.sleep(50);
            }
            game = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
            // The runner must find the test's annotations as the classes it knows.
            String[] shared = {"org.junit.Test", "org.junit.Before", "org.junit.After", "org.junit.BeforeClass",
                "org.junit.AfterClass", "org.junit.runner.RunWith"};
            // Without this, the @Test of a loaded class would be a different class, and the runner
            // would find no tests.
            for (int i = 0; i < shared.length; i++) {
                ((MIDletClassLoader) game).disableClassPreporcessing(shared[i]);
            }
        }
        // The runner gets the game loader's copy of the test class, not the one JUnit passed in.
        return game.loadClass(test.getName());
    }
}

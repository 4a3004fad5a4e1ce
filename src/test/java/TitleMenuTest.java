/*
 * Drives the title screen with Game.press key events and checks both the menu id that getCurrentId
 * reports and the GameData fields each choice changes. One takeOver before all tests starts a
 * single game whose static state every test shares. Tests that change the car, vibration or
 * orientation therefore put them back before ending, and each test starts with firstRun false
 * unless it sets it. Menus are reached either by presses from the title or directly through
 * Menu.open with an id.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The title screen's menus, as a player goes through them. */
@RunWith(Host.class)
public class TitleMenuTest {
    @BeforeClass
    public static void start() throws InterruptedException {
        Game.takeOver();
    }

    /**
     * Runs before each test so that Game.title() opens the main menu; only the first-run test
     * turns firstRun back on.
     */
    @Before
    public void pastTheFirstRun() {
        GameData.firstRun = false;
    }

    @Test
    public void firstRunChoosesTheLanguageThenEndsTheFirstRun() throws InterruptedException {
        GameData.firstRun = true;
        Menu menu = Game.title();
        // On a first run the title opens the language list, menu 9, instead of the main menu.
        assertEquals(9, menu.getCurrentId());
        // One step down then fire picks language 1, which both ends the first run and loads the
        // strings that give Play as string 0.
        Game.press(GameData.keyDown);
        Game.press(Game.FIRE);
        assertFalse(GameData.firstRun);
        assertEquals(1, GameData.language);
        assertEquals("Play", GameData.strings.getString(0));
        // Past the first run the back key leaves the list instead of quitting.
        Game.press(Game.LEFT_SOFT);
        // Back from the list lands on menu 2, the same options menu that the third main entry
        // opens in the next test.
        assertEquals(2, menu.getCurrentId());
    }

    @Test
    public void mainMenuRunsTheHighlightedEntry() throws InterruptedException {
        Menu menu = Game.title();
        assertEquals(0, menu.getCurrentId());
        // Two steps down to the third entry, then fire, open menu 2.
        Game.press(GameData.keyDown);
        Game.press(GameData.keyDown);
        Game.press(Game.FIRE);
        assertEquals(2, menu.getCurrentId());
        // After backing out, the right soft key opens the quit question, menu 13; fire on its
        // highlighted answer returns to menu 0.
        Game.press(Game.LEFT_SOFT);
        Game.press(GameData.keyUp);
        Game.press(Game.RIGHT_SOFT);
        assertEquals(13, menu.getCurrentId());
        Game.press(Game.FIRE);
        assertEquals("the quit question's no", 0, menu.getCurrentId());
    }

    @Test
    public void courseListOffersOnlyUnlockedCourses() throws InterruptedException {
        GameData.selectedCar = 1;
        Menu menu = Game.title();
        // Fire on the first main entry opens the course list, menu 1; two steps down then fire
        // start a race.
        Game.press(Game.FIRE);
        assertEquals(1, menu.getCurrentId());
        Game.press(GameData.keyDown);
        Game.press(GameData.keyDown);
        Game.press(Game.FIRE);
        // A started course makes opponents[0] the stage's screen, and sceneId records which course
        // was taken.
        assertSame(GameData.opponents[0], GameData.stage.getScreen());
        assertEquals("the third course is locked, so the highlight wrapped", 0, GameData.sceneId);
        // Put back so later tests see car 0.
        GameData.selectedCar = 0;
    }

    @Test
    public void optionsToggleVibrationAndSound() throws InterruptedException {
        Menu menu = Game.title();
        // Opens the options menu directly, with no presses from the title.
        menu.open(2);
        // Each toggle is checked in GameData; vibration must also reach
        // PlayerBoat.vibrationEnabled.
        Game.press(GameData.keyUp);
        Game.press(Game.FIRE);
        assertFalse(GameData.vibrationOn);
        assertFalse(PlayerBoat.vibrationEnabled);
        Game.press(GameData.keyUp);
        Game.press(GameData.keyUp);
        Game.press(Game.FIRE);
        assertFalse(GameData.soundOn);
        // The last toggle switches vibration back on for later tests, while sound is left off.
        Game.press(GameData.keyUp);
        Game.press(Game.FIRE);
        assertTrue(GameData.vibrationOn);
    }

    @Test
    public void screenEntryTurnsLayoutKeysAndView() throws InterruptedException {
        Menu menu = Game.title();
        menu.open(2);
        // Fire on the first option opens menu 10, the screen choices.
        Game.press(Game.FIRE);
        assertEquals(10, menu.getCurrentId());
        // Down then fire picks orientation 1, which must reach GameData, Menu and Difficulty alike
        // and remap the direction keys.
        Game.press(GameData.keyDown);
        Game.press(Game.FIRE);
        assertEquals(1, GameData.orientation);
        assertEquals(1, Menu.orientation);
        assertEquals(1, Difficulty.orientation);
        assertEquals("up is the right arrow now", 32, GameData.keyUp);
        // The controls page follows the orientation.
        menu.open(3);
        // This press already uses the remapped keyUp; up then fire in menu 3 open the controls
        // page, menu 11.
        Game.press(GameData.keyUp);
        Game.press(Game.FIRE);
        assertEquals(11, menu.getCurrentId());
        // Orientation 0 is restored so later tests get the default keys and layout.
        GameData.setOrientation((short) 0);
    }

    @Test
    public void helpTextScrollsAndAboutShowsTheVersion() throws Exception {
        Menu menu = Game.title();
        menu.open(3);
        // Fire on the first entry of menu 3 opens the help text, menu 4.
        Game.press(Game.FIRE);
        assertEquals(4, menu.getCurrentId());
        Game.press(GameData.keyDown);
        Game.press(GameData.keyDown);
        // Game.get reads private fields: the menu's scenes array and then the help scene's
        // listener, whose firstLine must be 2 after two presses down.
        SceneController scene = ((SceneController[]) Game.get(menu, "scenes"))[4];
        assertEquals(2, Game.get(Game.get(scene, "listener"), "firstLine"));
        // Back leaves the help text for menu 3.
        Game.press(Game.LEFT_SOFT);
        assertEquals(3, menu.getCurrentId());
        // Menu 7 is the about page; the version it shows is read from opponents[1] and must equal
        // the MIDlet-Version property behind a "v. " prefix.
        menu.open(7);
        assertEquals("1.0.0", GameData.midlet.getAppProperty("MIDlet-Version"));
        assertEquals("v. 1.0.0", "v. " + Game.get(GameData.opponents[1], "version"));
    }
}

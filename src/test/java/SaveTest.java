/*
 * Checks that the game's settings, best times, selected car, language and orientation come back
 * from the MIDP record store after a simulated restart. The test sets the fields and relies on the
 * title() call and the menu presses to store them, since saveGame is not called before the reset.
 * It then sets every field back to its fresh-start value and calls loadGame. Finally it damages
 * the stored record and expects a load followed by a save to leave the store readable again.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The game data kept in the phone's record store from one start to the next. */
@RunWith(Host.class)
public class SaveTest {
    @Test
    public void settingsBestTimesCoursesAndLanguageSurviveARestart() throws Exception {
        Game.takeOver();
        assertTrue("no store yet: the first run", GameData.firstRun);
        assertEquals(0, GameData.selectedCar);
        GameData.firstRun = false;
        GameData.playerName = "ANNA";
        GameData.soundOn = false;
        GameData.vibrationOn = false;
        GameData.bestTimes[0] = 45120;
        GameData.selectedCar = 1;
        GameData.language = 3;
        GameData.setOrientation((short) 2);
        Menu menu = Game.title();
        // Up then fire, down then fire on the title menu are what must store the values, because
        // no direct save happens before the reset.
        Game.press(GameData.keyUp);
        Game.press(Game.FIRE);
        Game.press(GameData.keyDown);
        Game.press(Game.FIRE);
        // Start again: what the phone forgets, then the load.
        GameData.firstRun = true;
        GameData.playerName = "";
        GameData.soundOn = true;
        GameData.vibrationOn = true;
        // A new array rather than zeroing in place, so the check below proves the times were read
        // from the store.
        GameData.bestTimes = new long[6];
        GameData.selectedCar = 0;
        GameData.language = 1;
        GameData.setOrientation((short) 0);
        GameData.loadGame();
        assertFalse(GameData.firstRun);
        assertEquals("ANNA", GameData.playerName);
        assertFalse(GameData.soundOn);
        assertFalse(GameData.vibrationOn);
        // Only slot 0 was set; the other five must load as zero, and the array must come back with
        // six entries.
        assertArrayEquals(new long[] {45120, 0, 0, 0, 0, 0}, GameData.bestTimes);
        assertEquals(1, GameData.selectedCar);
        assertEquals(3, GameData.language);
        assertEquals(2, GameData.orientation);
        assertEquals("the orientation is applied", 2, Menu.orientation);
        GameData.stage.paused = false;
        // Now that firstRun loaded as false, the title opens on menu 0 instead of the language
        // list, which TitleMenuTest shows as menu 9.
        assertEquals("no language list", 0, Game.title().getCurrentId());
        // A save that cannot be read is replaced by the next one.
        RecordStore store = RecordStore.openRecordStore("SpeedSpirit", false);
        // Record 1 is overwritten with a single byte, which the next load cannot read back as a
        // save.
        store.setRecord(1, new byte[] {0}, 0, 1);
        store.closeRecordStore();
        // That load must not throw; the save after it writes the fields still in memory, language
        // 3 among them.
        GameData.loadGame();
        GameData.saveGame();
        // Changed only in memory, so reading 3 back proves the next load found the rewritten
        // record.
        GameData.language = 1;
        GameData.loadGame();
        assertEquals(3, GameData.language);
    }
}

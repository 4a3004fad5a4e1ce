/*
 * Starting with no record store, the title opens on scene 9, the first-run scene, and the left
 * soft key quits, which creates the game's record store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Leaving the game from the title screen. */
@RunWith(Host.class)
public class QuitTest {
    @Test
    public void backOnTheFirstRunLanguageListQuits() throws Exception {
        Game.takeOver();
        assertNull(RecordStore.listRecordStores());
        assertEquals(9, Game.title().getCurrentId());
        Game.press(Game.LEFT_SOFT);
        assertEquals("quitting saved the game", "SpeedSpirit", RecordStore.listRecordStores()[0]);
    }
}

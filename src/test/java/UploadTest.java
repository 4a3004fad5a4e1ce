/*
 * Checks the upload of best times by text message after a race, together with the name entry that
 * comes before it. The first test finishes a race and follows the result screen's menuMode between
 * the message box, 0, and the name entry, 1. It checks that a two-letter name is refused and reads
 * the sent line back from the file the SMS stub appends to. The second test drives NameInput on
 * its own with key codes and elapsed times to check choosing, taking and removing characters and
 * the repeat delay.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The best-time upload by text message after a race. */
@RunWith(Host.class)
public class UploadTest {
    @BeforeClass
    public static void start() throws InterruptedException {
        Game.takeOver();
        GameData.firstRun = false;
    }

    @Test
    public void newBestTimeIsSentUnderTheNameEntered() throws Exception {
        // The stub appends, so the file is deleted first; reading it from target/ means the run
        // sets the sms.outbox property to this path.
        File outbox = new File("target/sms-outbox.txt");
        outbox.delete();
        GameData.playerName = "AB";
        // Course 0 starts with no time, and its slot is read back after the race; the 95000 in
        // slot 4 shows that every course's time goes into the message.
        GameData.bestTimes = new long[] {0, 0, 0, 0, 95000, 0};
        GameScreen race = Game.race(0);
        Game.finish(1);
        Game.press(Game.RIGHT_SOFT);
        assertEquals("the message box", 0, Game.get(race, "menuMode"));
        Game.press(Game.RIGHT_SOFT);
        assertEquals("the name entry", 1, Game.get(race, "menuMode"));
        // With two letters nothing is sent, the mode stays 1 and the outbox file is not created.
        Game.press(Game.RIGHT_SOFT);
        assertEquals("two letters are not sent", 1, Game.get(race, "menuMode"));
        assertTrue(!outbox.exists());
        // Down moves the letter after the name from the blank to A, right takes it, and the left
        // soft key leaves the entry with ABA kept as the name.
        Game.press(GameData.keyDown);
        Game.press(GameData.keyRight);
        Game.press(Game.LEFT_SOFT);
        assertEquals("back to the message box", 0, Game.get(race, "menuMode"));
        assertEquals("ABA", GameData.playerName);
        // These two presses send the message and leave for the replay, state 1, with the box
        // closed.
        Game.press(Game.RIGHT_SOFT);
        Game.press(Game.RIGHT_SOFT);
        assertEquals("the replay", 1, Game.get(race, "state"));
        assertNull(Game.get(race, "messageBox"));
        BufferedReader in = new BufferedReader(new FileReader(outbox));
        // The address, a space, then comma-separated fields: the name, the six best times in slot
        // order and a last fixed field.
        assertEquals("sms://+15555550100 hs,ccfl,ABA," + GameData.bestTimes[0] + ",0,0,0,95000,0,MicroEmulator-2.0",
            in.readLine());
        in.close();
    }

    @Test
    public void nameEntryChoosesTakesAndRemovesCharacters() {
        NameInput input = new NameInput(4);
        input.setName("ZY");
        // The second argument is elapsed ms; 300 is above the 200 ms repeat delay, so each of
        // these presses acts.
        input.update(GameData.keyUp, 300);
        assertEquals('9', input.lastChar());
        // Key 0, meaning no key, ends the up press; the two downs then step from 9 past the blank
        // to A.
        input.update(0, 300);
        input.update(GameData.keyDown, 300);
        input.update(GameData.keyDown, 300);
        assertEquals('A', input.lastChar());
        // Right takes the highlighted A and leaves the blank highlighted.
        input.update(GameData.keyRight, 300);
        assertEquals("ZYA", input.getName());
        assertEquals(' ', input.lastChar());
        // Fire with the blank highlighted adds nothing.
        input.update(Game.FIRE, 300);
        assertEquals("nothing chosen, nothing taken", "ZYA", input.getName());
        // Left removes the last character; the next left comes only 100 ms later and counts as the
        // same key held.
        input.update(GameData.keyLeft, 300);
        assertEquals("ZY", input.getName());
        input.update(GameData.keyLeft, 100);
        assertEquals("a held key repeats only after 200 ms", "ZY", input.getName());
    }
}

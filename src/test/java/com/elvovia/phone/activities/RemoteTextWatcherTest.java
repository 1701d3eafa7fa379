/*
 * Checks how RemoteActivity's text watcher turns edits of its softInput field into key names,
 * using a subclass that records queueKey calls instead of sending them.
 */
package com.elvovia.phone.activities;

import android.text.Editable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RemoteTextWatcherTest {

    /** Growth queues each new character, same length SPACE, any shrink one BACKSPACE; an emptied field is re-seeded unsent. */
    @Test
    public void editsBecomeKeysByLength() {
        KeyRecorder remote = Robolectric.buildActivity(KeyRecorder.class).setup().get();
        Editable text = remote.softInput.getText();
        // Appending "xy" grows the text by two characters, so x and then y are queued.
        text.append("xy");
        // The field starts with one seed character, so after the append it holds three, and
        // replace(2, 3) swaps the last one at the same length, which queues SPACE.
        text.replace(2, 3, "z");
        // Clearing shrinks the text and queues a single BACKSPACE however many characters went;
        // the watcher then puts the seed back without queueing anything.
        text.clear();
        assertEquals("\u2163", text.toString());
        assertEquals(Arrays.asList("x", "y", "SPACE", "BACKSPACE"), remote.keys);
    }

    /**
     * Overrides queueKey so the keys are kept in arrival order instead of being sent.
     */
    public static class KeyRecorder extends RemoteActivity {
        final List<String> keys = new ArrayList<>();

        @Override
        public void queueKey(String key) {
            keys.add(key);
        }
    }
}

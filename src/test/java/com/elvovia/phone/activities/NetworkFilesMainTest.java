/*
 * Tests NetworkFilesMain against the fake TV's content directory. The first test only makes a
 * device known, waits for the list to show that device's friendly name, and then checks that a
 * failed ping finishes the screen. The second binds the TV and browses from the server to the
 * Movies folder to the clip, waiting each time until the list holds just the expected row. After
 * the clip is tapped it must be set and played from the TV's media URL, and back presses must
 * climb back to the server before closing.
 */
package com.elvovia.phone.activities;

import android.content.Intent;
import android.widget.ListView;

import com.elvovia.phone.R;
import com.elvovia.phone.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkFilesMainTest {

    /** The TV's content directory is listed by name; a failed ping closes the screen. */
    @Test
    public void listsContentDirectoriesAndClosesOnFailedPing() {
        Tv.device();
        NetworkFilesMain activity = Robolectric.buildActivity(NetworkFilesMain.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The wait repeats until the list holds exactly the device's friendly name and nothing
        // else.
        Tv.await(() -> list.getCount() == 1 && Tv.get().friendlyName.equals(list.getAdapter().getItem(0)));
        activity.sendBroadcast(new Intent(activity.getString(R.string.action_ping_failed)));
        Tv.idle();
        assertTrue(activity.isFinishing());
    }

    /** A server and its folder open (kept on resume), an item plays on the TV; back goes up, then leaves. */
    @Test
    public void browsesAServerFolderPlaysAnItemAndBackGoesUpThenLeaves() {
        Tv.bind();
        ActivityController<NetworkFilesMain> screen = Robolectric.buildActivity(NetworkFilesMain.class).setup();
        NetworkFilesMain activity = screen.get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        Tv.await(() -> shows(list, Tv.get().friendlyName));
        list.performItemClick(null, 0, 0);
        Tv.await(() -> shows(list, "Movies"));
        list.performItemClick(null, 0, 0);
        Tv.await(() -> shows(list, "clip.mp4"));
        // Pausing and resuming must keep the open folder rather than going back to the top.
        screen.pause().resume();
        Tv.await(() -> shows(list, "clip.mp4"));
        // The TV log is cleared so only the lines caused by the clip tap are expected.
        Tv.clear();
        list.performItemClick(null, 0, 0);
        String url = "http://127.0.0.1:" + Tv.get().port() + "/media/Movies/clip.mp4";
        Tv.expect("SetAVTransportURI " + url);
        Tv.expect("Play " + url + " 4 bytes");
        // The first back press returns to the folder, the second to the server list, and only the
        // third finishes.
        activity.onBackPressed();
        Tv.await(() -> shows(list, "Movies"));
        activity.onBackPressed();
        Tv.await(() -> shows(list, Tv.get().friendlyName));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * True only when the list holds exactly one row equal to the given text, so a partly loaded or
     * stale list keeps the wait going.
     */
    private static boolean shows(ListView list, String only) {
        return list.getCount() == 1 && only.equals(list.getAdapter().getItem(0));
    }
}

/*
 * Tests LocalFilesMain against one registered video and a served copy of it. Before each test the
 * video filter is turned on, image and audio are turned off, and dropboxPending is cleared. open()
 * builds the screen and clears the TV log, so only the effects of taps are checked. With a bound
 * TV, the second tap (on the clip) must set and play its served URL; with only a device known, the
 * tap must first raise the device chooser.
 */
package com.elvovia.phone.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.Tv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalFilesMainTest {

    /**
     * The two lines the TV must record for the clip. The size is 1 byte because register writes a
     * single byte.
     */
    private static final String URL = "SetAVTransportURI http://127.0.0.1:8192/v-1.mp4";
    private static final String PLAYED = "Play http://127.0.0.1:8192/v-1.mp4 1 bytes";

    private ActivityController<LocalFilesMain> screen;
    private ListView list;

    @Before
    public void openVideos() throws Exception {
        MediaStoreProvider.register("Movies/clip.mp4");
        // dropboxPending is static and survives between tests, so it is reset before each one.
        MainActivity.dropboxPending = false;
        // commit writes synchronously, so the screen sees these filters when it is created.
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putBoolean("pref_contentDirectoryService_video", true)
                .putBoolean("pref_contentDirectoryService_image", false).putBoolean("pref_contentDirectoryService_audio", false).commit();
    }

    private LocalFilesMain open() {
        screen = Robolectric.buildActivity(LocalFilesMain.class).setup();
        list = (ListView) screen.get().findViewById(android.R.id.list);
        // Clearing after setup means the expected lines can only come from the test's taps.
        Tv.clear();
        return screen.get();
    }

    /** Local videos only, refreshed on resume; a tapped item plays on the TV; back goes up, then leaves. */
    @Test
    public void localVideosPlayOnTheTvAndBackGoesUpThenLeaves() {
        Tv.bind();
        LocalFilesMain activity = open();
        // Opening the screen must turn on the just-local preference.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_contentDirectoryJustLocal", false));
        assertEquals(1, list.getCount());
        assertEquals(activity.getString(R.string.videos), list.getAdapter().getItem(0));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_contentDirectoryService_audio", true).commit();
        // Pausing and resuming must read the filters again: with audio now on, a second category
        // row appears.
        screen.pause().resume();
        assertEquals(2, list.getCount());
        // Row 0 is the videos category. Clicking it lists the clip, and clicking row 0 again plays
        // the clip.
        list.performItemClick(null, 0, 0);
        assertEquals("clip.mp4", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Tv.expect(URL);
        Tv.expect(PLAYED);
        // The first back press returns from the clip list to the categories without finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.videos), list.getAdapter().getItem(0));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** With no TV selected a tap asks for one and plays on the pick; a failed ping closes the screen. */
    @Test
    public void noTvAsksForOneAndFailedPingCloses() {
        // Tv.device is used rather than Tv.bind, so no TV is selected when the clip is tapped.
        Tv.device();
        LocalFilesMain activity = open();
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        Tv.idle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.settings_select_device), shadowOf(chooser).getTitle().toString());
        // Picking the first device in the chooser must play the waiting clip right away.
        shadowOf(chooser).clickOnItem(0);
        Tv.expect(URL);
        Tv.expect(PLAYED);
        // A failed ping with no host extra must close the screen.
        activity.sendBroadcast(new Intent(activity.getString(R.string.action_ping_failed)));
        Tv.idle();
        assertTrue(activity.isFinishing());
    }
}

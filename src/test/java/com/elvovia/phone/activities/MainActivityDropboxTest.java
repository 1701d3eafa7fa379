/*
 * Drives the picker path started from MainActivity's sixth grid tile. pick() registers a file,
 * opens Main with a bound TV, taps the tile's button and answers the content chooser with the
 * file. It then waits until Main's progress dialog has been shown and hidden again. A video pick
 * must be saved and scanned under media/acme, narrow the type filters to video, and start
 * LocalFilesMain, which plays the served copy. A file of unknown type must end with the no-media
 * toast.
 */
package com.elvovia.phone.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.elvovia.phone.R;
import com.elvovia.phone.Tv;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDropboxTest {

    private MainActivity main;
    private ProgressDialog progress;

    private void pick(String path) throws Exception {
        Tv.bind();
        Tv.clear();
        File file = MediaStoreProvider.register(path);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.mainMenu);
        // The sixth tile's view (index 5) is taken straight from the adapter, and its inner button
        // is clicked.
        grid.getAdapter().getView(5, null, grid).findViewById(R.id.main_menu_item_button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        progress = main.dropboxProgressDialog;
        // The dialog must already be showing right after the result arrives.
        assertTrue(progress.isShowing());
        // Each poll moves the main looper clock forward 500 ms so that posted and delayed work
        // runs. The wait ends once the dialog has gone.
        Tv.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !progress.isShowing();
        });
    }

    /** The pick is saved to /media/acme, scanned, filtered, opened in LocalFilesMain and played on the TV. */
    @Test
    public void pickedVideoIsSavedScannedAndPlayedOnTheTv() throws Exception {
        // activeInstance is static, so it is cleared to leave no instance from an earlier test in
        // place when the pick finishes.
        LocalFilesMain.activeInstance = null;
        pick("Download/clip.mp4");
        String saved = Environment.getExternalStorageDirectory() + "/media/acme/clip.mp4";
        assertTrue(new File(saved).exists());
        // ShadowMediaScannerConnection records every path handed to the scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertTrue(prefs.getBoolean("pref_contentDirectoryService_video", false));
        assertFalse(prefs.getBoolean("pref_contentDirectoryService_image", true) || prefs.getBoolean("pref_contentDirectoryService_audio", true));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalFilesMain.class.getName(), next.getComponent().getClassName());
        Thread.sleep(500);
        // LocalFilesMain is built with the exact intent Main started, so whatever extras it
        // carries reach the screen.
        Robolectric.buildActivity(LocalFilesMain.class, next).setup();
        Tv.expect("SetAVTransportURI http://127.0.0.1:8192/v-1.mp4");
        Tv.expect("Play http://127.0.0.1:8192/v-1.mp4 1 bytes");
    }

    /** A pick of unknown type shows the no-media toast and hides the progress. */
    @Test
    public void unknownTypeShowsNoMediaToast() throws Exception {
        // This extension has no known MIME type; pick still waits for the progress dialog to hide
        // before the toast is checked.
        pick("Download/notes.qqz");
        assertEquals(main.getString(R.string.no_media_error), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers how DropboxActivity handles a picked file. pick registers a media file with the test
 * MediaStore provider and opens the activity, which starts a content chooser as soon as it
 * launches. It then taps the chooser button and answers the second chooser request with the file's
 * URI. The tests check what follows with a bound TV (the copy, the type filters, LocalFilesMain
 * and playback) and with no TV (the fragment tagged RendererDialog).
 */
package com.elvovia.phone.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.elvovia.phone.R;
import com.elvovia.phone.Tv;

import java.io.File;

import org.droidupnp.view.w;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DropboxActivityTest {

    /**
     * Set by pick so the tests can build their expected paths and TV lines from it.
     */
    private File file;

    private DropboxActivity pick() throws Exception {
        file = MediaStoreProvider.register("Download/clip.mp4");
        Tv.clear();
        DropboxActivity activity = Robolectric.buildActivity(DropboxActivity.class).setup().get();
        // This consumes the chooser started on launch, so the next check sees the one started by
        // the button.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.chooser_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // receiveResult hands the picked file back as if the chooser had returned it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Tv.idle();
        return activity;
    }

    /** The pick is copied to /remotefiles, filtered by type, LocalFilesMain opened and the item sent to the TV. */
    @Test
    public void pickIsCopiedFilteredOpenedAndSentToTheTv() throws Exception {
        Tv.bind();
        DropboxActivity activity = pick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "remotefiles/clip.mp4").exists());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean("pref_contentDirectoryService_video", false));
        assertFalse(prefs.getBoolean("pref_contentDirectoryService_image", true) || prefs.getBoolean("pref_contentDirectoryService_audio", true));
        assertEquals(LocalFilesMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The file path is passed on as it is. SetAVTransportURI must name it, and Play must
        // report failure because it is not an http URL.
        Tv.expect("SetAVTransportURI " + file.getPath());
        Tv.expect("Play " + file.getPath() + " failed not an http URL");
    }

    /** With no TV selected the renderer dialog is shown. */
    @Test
    public void noTvShowsTheRendererDialog() throws Exception {
        // Tv.bind is not called here, so no TV is selected when the pick arrives.
        DropboxActivity activity = pick();
        assertTrue(activity.getFragmentManager().findFragmentByTag("RendererDialog") instanceof w);
    }
}

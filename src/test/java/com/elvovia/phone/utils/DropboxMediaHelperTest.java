/*
 * Checks DropboxMediaHelper on chooser results built from a file Uri. saveToDevice copies the
 * picked file into media/acme under external storage and returns the copy's Uri, or returns null
 * for a name that leads outside that folder. getMimeType and toMediaItem turn the file's extension
 * into a MIME type, or into nothing.
 */
package com.elvovia.phone.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dropbox.chooser.android.DbxChooser;
import com.elvovia.phone.App;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DropboxMediaHelperTest {

    private static DbxChooser.Result pick(Uri link) {
        // The picked link is carried as the data of the intent.
        return new DbxChooser.Result(new Intent().setData(link));
    }

    /** saveToDevice copies a plain name into /media/acme and gives its Uri; a name resolving outside is not written. */
    @Test
    public void saveToDeviceKeepsFilesInsideTheMediaFolder() throws Exception {
        File ext = Environment.getExternalStorageDirectory(), src = new File(ext, "in/clip.mp4"), acme = new File(ext, "media/acme");
        src.getParentFile().mkdirs();
        Files.write(src.toPath(), "x".getBytes());
        // The copy keeps the source's file name and content.
        assertEquals(Uri.fromFile(new File(acme, "clip.mp4")), DropboxMediaHelper.saveToDevice(pick(Uri.fromFile(src))));
        assertEquals("x", new String(Files.readAllBytes(new File(acme, "clip.mp4").toPath())));
        // appendPath encodes the slash, so the last path segment decodes to ../x; resolved in the
        // media folder it would land at media/x, so null is expected and nothing may be written
        // there.
        assertNull(DropboxMediaHelper.saveToDevice(pick(Uri.fromFile(src.getParentFile()).buildUpon().appendPath("../x").build())));
        assertFalse(new File(ext, "media/x").exists());
    }

    /** getMimeType lower-cases the extension; an unknown one gives null and no media item. */
    @Test
    public void mimeTypeFollowsTheLowerCasedExtension() {
        // Upper-case MP4 still maps to video/mp4.
        assertEquals("video/mp4", DropboxMediaHelper.getMimeType("Clip.MP4"));
        assertNull(DropboxMediaHelper.getMimeType("notes.qqz"));
        // An extension with no MIME type also gives null from toMediaItem.
        assertNull(DropboxMediaHelper.toMediaItem(App.getAppContext(), pick(Uri.parse("file:///x/notes.qqz")), null));
    }
}

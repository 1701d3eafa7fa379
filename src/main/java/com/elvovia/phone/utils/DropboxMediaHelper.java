/*
 * Brings a file picked with the Dropbox chooser onto the device and describes it as a UPnP item
 * served from this phone. The chooser is launched for file content; saveToDevice copies the result
 * under /media/acme on external storage and starts a media scan. toMediaItem then rebuilds the
 * same path from the file name, reads that file's MediaStore row, and builds a video, music or
 * image item whose resource URL points at port 8192 on the local address. It can only find the row
 * once the file has been saved and scanned. Failures in either step are logged and surface as a
 * null return.
 */
package com.elvovia.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.dropbox.chooser.android.DbxChooser;
import com.elvovia.phone.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.item.ImageItem;
import org.fourthline.cling.support.model.item.MusicTrack;
import org.fourthline.cling.support.model.item.VideoItem;
import org.seamless.util.MimeType;

public class DropboxMediaHelper {

    static final String tag = DropboxMediaHelper.class.getSimpleName();

    public static DbxChooser createChooser(Context context, String appKey) {
        return new DbxChooser(appKey);
    }

    public static void launchChooser(Activity activity, DbxChooser chooser, int requestCode) {
        // FILE_CONTENT makes the chooser deliver a local copy of the file, and saveToDevice reads
        // that copy's path from the result link.
        chooser.forResultType(DbxChooser.ResultType.FILE_CONTENT).launch(activity, requestCode);
    }

    /**
     * Copies the chosen file into /media/acme on external storage. The URI is assigned after the
     * copy, so null is returned when the folder check or the copy fails.
     */
    public static Uri saveToDevice(DbxChooser.Result result) {
        Uri fileUri = null;
        try {
            Log.v(tag, "Saving dropbox file to device");
            File mediaStorageDir = Environment.getExternalStorageDirectory();
            File mediaDir = new File(mediaStorageDir.getAbsolutePath() + "/media/acme");
            // mkdirs returns false when the folder already exists, so its result is not checked; a
            // real failure shows up later when the output stream cannot be opened.
            mediaDir.mkdirs();
            File file = new File(Environment.getExternalStorageDirectory() + "/media/acme", result.getName());
            // The chooser supplies the name, so a name like "../x.mp4" would resolve above the
            // folder. This check throws before any file is opened, and the catch turns that into a
            // null result.
            if (!isInsideFolder(mediaDir, file)) {
                throw new IOException("File name points outside the media folder: " + result.getName());
            }
            try (InputStream in = new FileInputStream(result.getLink().getPath());
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 1 KB chunks until read returns -1; try-with-resources closes both
                // streams even when a read or write throws.
                byte[] buf = new byte[1024];
                int len;
                while((len=in.read(buf))!=-1){
                    out.write(buf, 0, len);
                }
            }
            fileUri = Uri.fromFile(file);
            Log.v(tag, "Finished saving dropbox file to device");

            // The scan runs asynchronously, and this method returns before MediaScanListener hears
            // the result, so the MediaStore row that toMediaItem needs may not exist yet.
            MediaScannerConnection.scanFile(App.getAppContext(), new String[] { file.toString() }, null, new MediaScanListener()
            );

            Log.v(tag, "Finished scanning file");
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(tag, "Error saving file to device");
        }
        // may be null if not saved
        return fileUri;
    }

    /**
     * Both paths are made canonical, which resolves "..", before the prefix test. The separator is
     * appended so that a sibling such as /sdcard/media/acme2/x is not taken as inside
     * /sdcard/media/acme; a base that already ends in a separator, such as the root, is used as
     * is.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Milliseconds become H:MM:SS, e.g. 3725000 gives "1:02:05".
     */
    private static String formatDuration(long duration) {
        return String.format(Locale.US, "%d:%02d:%02d", duration / (1000 * 60 * 60), duration % (1000 * 60 * 60) / (1000 * 60), duration % (1000 * 60) / (1000));
    }

    public static String getMimeType(String url) {
        // Takes the text after the last dot, or the whole string when there is no dot because
        // lastIndexOf gives -1; "Clip.MP4" yields "mp4". MimeTypeMap returns null for an extension
        // it does not know.
        String extension = url.substring(url.lastIndexOf('.') + 1).toLowerCase();
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return "";
    }

    public static org.droidupnp.model.b.a.c_2 toMediaItem(Context context, DbxChooser.Result result, Uri fileUri) {
    	Cursor c = null;
    	org.droidupnp.model.cling.a.c_2 mediaItem = null;
    	try {
    		// The resource URLs built below use this host and port; for example, id "v-42" and
    		// extension ".mp4" give path "/v-42.mp4" on port 8192.
    		String ipAddress = App.getLocalAddress().getHostAddress() + ":8192";
    		// The branch is picked from the chosen file's name, not from MediaStore; a null type
    		// from getMimeType throws here, and the catch returns null.
    		if (getMimeType(result.getName()).contains("video")) {
    			String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION };
    			// This must match the path saveToDevice wrote, because it is the value looked up
    			// in the DATA column.
    			String fileName = Environment.getExternalStorageDirectory() + "/media/acme/" + result.getName();
    			c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Media.DATA + " LIKE ?", new String[] {fileName}, null);
    			// With no matching row the cursor is empty, so the reads below throw and the
    			// method ends with a null result.
    			c.moveToFirst();
    			// Prefixing the row id with "v-" ("a-" and "i-" in the other branches) keeps ids
    			// from the three MediaStore tables apart; video row 42 becomes "v-42".
    			String id = "v-" + c.getInt(c.getColumnIndex(MediaStore.Video.Media._ID));
    			String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
    			String creator = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
    			String mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE));
    			long size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
    			long duration = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
    			String resolution = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
    			int extensionPos = fileName.lastIndexOf('.');
    			String extension = (extensionPos >= 0) ? fileName.substring(extensionPos).toLowerCase() : "";
    			// The stored MIME type is split at its first slash, so "video/mp4" becomes type
    			// "video" and subtype "mp4". The URL ends in the id plus the lower-cased extension
    			// with its dot.
    			org.fourthline.cling.support.model.Res res = new org.fourthline.cling.support.model.Res(new MimeType(mimeType.substring(0, mimeType.indexOf('/')), mimeType.substring(mimeType.indexOf('/') + 1)), size, "http://" + ipAddress + "/" + id + extension);
    			res.setDuration(formatDuration(duration));
    			res.setResolution(resolution);
    			mediaItem = new org.droidupnp.model.cling.a.h(new VideoItem(new VideoItem(id, "", title, creator, res)));
    		}
    		else if (getMimeType(result.getName()).contains("audio")) {
    			String[] proj = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM };
    			String fileName = Environment.getExternalStorageDirectory() + "/media/acme/" + result.getName();
    			c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Audio.Media.DATA + " LIKE ?", new String[] {fileName}, null);
    			c.moveToFirst();
    			String id = "a-" + c.getInt(c.getColumnIndex(MediaStore.Audio.Media._ID));
    			String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
    			String creator = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
    			String mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
    			long size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
    			long duration = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
    			String album = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
    			int extensionPos = fileName.lastIndexOf('.');
    			String extension = (extensionPos >= 0) ? fileName.substring(extensionPos).toLowerCase() : "";
    			org.fourthline.cling.support.model.Res res = new org.fourthline.cling.support.model.Res(new MimeType(mimeType.substring(0, mimeType.indexOf('/')), mimeType.substring(mimeType.indexOf('/') + 1)), size, "http://" + ipAddress + "/" + id + extension);
    			res.setDuration(formatDuration(duration));
    			// The artist column serves both as the creator and as the Performer role.
    			mediaItem = new org.droidupnp.model.cling.a.a_2(new MusicTrack(id, "", title, creator, album, new PersonWithRole(creator, "Performer"), res));
    		}
    		else if (getMimeType(result.getName()).contains("image")) {
    			List<String> projList = new ArrayList<String>();
    			projList.add(MediaStore.Images.Media._ID);
    			projList.add(MediaStore.Images.Media.TITLE);
    			projList.add(MediaStore.Images.Media.DATA);
    			projList.add(MediaStore.Images.ImageColumns.MIME_TYPE);
    			projList.add(MediaStore.Images.Media.SIZE);
    			// The height and width columns are only requested from API 16 on; older devices
    			// keep the 1 by 1 default set below.
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    				projList.add("height");
    				projList.add("width");
    			}
    			String[] proj = new String[projList.size()];
    			projList.toArray(proj);

    			String fileName = Environment.getExternalStorageDirectory() + "/media/acme/" + result.getName();
    			c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media.DATA + " LIKE ?", new String[] {fileName}, null);
    			c.moveToFirst();
    			String id = "i-" + c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
    			String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
    			String mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
    			long size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
    			long height = 1, width = 1;
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    				height = c.getLong(c.getColumnIndexOrThrow("height"));
    				width = c.getLong(c.getColumnIndexOrThrow("width"));
    			}

    			int extensionPos = fileName.lastIndexOf('.');
    			String extension = (extensionPos >= 0) ? fileName.substring(extensionPos).toLowerCase() : "";
    			org.fourthline.cling.support.model.Res res = new org.fourthline.cling.support.model.Res(new MimeType(mimeType.substring(0, mimeType.indexOf('/')), mimeType.substring(mimeType.indexOf('/') + 1)), size, "http://" + ipAddress + "/" + id + extension);
    			// Width is passed first here, so the resolution reads as width by height.
    			res.setResolution((int) width, (int) height);
    			mediaItem = new org.droidupnp.model.cling.a.g(new ImageItem(id, "", title, "", res));
    		}
    		else {
    			// unknown format
    			mediaItem = null;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		mediaItem = null;
    	}
        // The cursor is closed after the try so it is released in every branch, including a caught
        // failure; c stays null for an unknown type.
        if (c != null) {
            c.close();
        }
    	return mediaItem;
    }
    
    
}

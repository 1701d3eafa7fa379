/*
 * Logs each path the media scanner finishes, with the content URI it was given, which is null when
 * the scan fails.
 */
package com.elvovia.phone.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.v(DropboxMediaHelper.tag, "Scanned " + path + ":");
		Log.v(DropboxMediaHelper.tag, "-> uri=" + uri);
	}
}

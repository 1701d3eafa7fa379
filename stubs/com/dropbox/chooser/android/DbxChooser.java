// Stand-in for the file chooser of a sign-in file service (the original is not served by any
// registry): picks a local file through the system's ACTION_GET_CONTENT, with no network.
package com.dropbox.chooser.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DbxChooser {

	/** What the pick returns. */
	public enum ResultType {
		/** A link to the file's content. */
		FILE_CONTENT
	}

	public DbxChooser(String appKey) {
		if (appKey == null || appKey.length() == 0) {
			throw new IllegalArgumentException("An app key is required");
		}
	}

	/** Only FILE_CONTENT exists here: the pick returns a link to the file itself. */
	public DbxChooser forResultType(ResultType type) {
		if (type == null) {
			throw new IllegalArgumentException("type is null");
		}
		return this;
	}

	/** Starts the pick; the result comes to {@code activity.onActivityResult(requestCode, ...)}. */
	public void launch(Activity activity, int requestCode) {
		// The system picker is asked for content of any MIME type, so any picker app on the device
		// may answer with a local file, whereas the real chooser opens the file service's own
		// picker of the user's stored files.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** The picked file. */
	public static class Result {

		private final Uri link;

		public Result(Intent intent) {
			this.link = intent == null ? null : intent.getData();
		}

		/** The picked file's Uri, or null. */
		public Uri getLink() {
			return link;
		}

		/** The last path segment of the link, or null. */
		public String getName() {
			return link == null ? null : link.getLastPathSegment();
		}

		/** An icon for the file: the link itself. */
		public Uri getIcon() {
			return link;
		}
	}
}

/*
 * Uses the aboutDialog field of the NetworkFilesMain activity, which must be set before the first
 * click or the call throws.
 */
package com.elvovia.phone.activities;

import android.view.View;

/**
 * Any click opens the activity's about dialog.
 */
class NetworkFilesDialogClickListener implements View.OnClickListener {
	final NetworkFilesMain activity;

	NetworkFilesDialogClickListener(NetworkFilesMain networkFilesMain) {
		activity = networkFilesMain;
	}

	@Override
	public void onClick(View v) {
		activity.aboutDialog.show();
	}
}

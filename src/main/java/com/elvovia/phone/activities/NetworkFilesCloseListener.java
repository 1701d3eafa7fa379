/*
 * Any click finishes the NetworkFilesMain activity that owns this listener.
 */
package com.elvovia.phone.activities;

import android.view.View;

class NetworkFilesCloseListener implements View.OnClickListener {
	final NetworkFilesMain activity;

	NetworkFilesCloseListener(NetworkFilesMain networkFilesMain) {
		activity = networkFilesMain;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

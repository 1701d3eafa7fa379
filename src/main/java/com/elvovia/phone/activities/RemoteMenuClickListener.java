package com.elvovia.phone.activities;

import android.view.View;

/**
 * Any click opens the activity's about dialog.
 */
class RemoteMenuClickListener implements View.OnClickListener {
	final RemoteActivity activity;

	RemoteMenuClickListener(RemoteActivity remoteActivity) {
		activity = remoteActivity;
	}

	@Override
	public void onClick(View v) {
		activity.aboutDialog.show();
	}
}

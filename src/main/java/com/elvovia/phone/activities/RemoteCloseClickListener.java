/*
 * Any click finishes the RemoteActivity that owns this listener.
 */
package com.elvovia.phone.activities;

import android.view.View;

class RemoteCloseClickListener implements View.OnClickListener {
	final RemoteActivity activity;

	RemoteCloseClickListener(RemoteActivity remoteActivity) {
		activity = remoteActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

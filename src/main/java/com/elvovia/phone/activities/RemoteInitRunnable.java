package com.elvovia.phone.activities;

import com.elvovia.phone.utils.AppUtils;

/**
 * Shows the soft keyboard for the remote screen.
 */
class RemoteInitRunnable implements Runnable {
	final RemoteActivity activity;

	RemoteInitRunnable(RemoteActivity remoteActivity) {
		activity = remoteActivity;
	}

	@Override
	public void run() {
		AppUtils.showKeyboard(activity);
	}
}

/*
 * Lets RemoteActivity post the keyboard request to run later; run hands the activity to
 * AppUtils.showKeyboard.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.utils.AppUtils;

/**
 * Shows the soft keyboard for the remote screen.
 */
class ShowKeyboardRunnable implements Runnable {
	final RemoteActivity activity;

	ShowKeyboardRunnable(RemoteActivity remoteActivity) {
		activity = remoteActivity;
	}

	@Override
	public void run() {
		AppUtils.showKeyboard(activity);
	}
}

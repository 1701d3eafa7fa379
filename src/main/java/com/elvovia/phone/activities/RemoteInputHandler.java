package com.elvovia.phone.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Only message code 11 does anything; every other code is ignored.
 */
class RemoteInputHandler extends Handler {
	final RemoteActivity activity;

	RemoteInputHandler(RemoteActivity remoteActivity) {
		activity = remoteActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Moves the cursor to the end of the soft input text
		case 11:
			// Skipped until softInput has been set.
			if (activity.softInput != null)
				activity.softInput.setSelection(activity.softInput.getText()
						.toString().length());
			break;
		default:
			break;
		}
	}
}

/*
 * Updates the main activity once a remote control is found: it sets the bound status text, hides
 * the binding dialog, then refreshes the connection state.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.R;

class BoundStatusRunnable implements Runnable {
	final RemoteControlFoundReceiver receiver;

	BoundStatusRunnable(RemoteControlFoundReceiver remoteControlFoundReceiver) {
		receiver = remoteControlFoundReceiver;
	}

	@Override
	public void run() {
		receiver.activity.showStatusMessage(receiver.activity.getResources().getString(R.string.status_lbl_bound));
		receiver.activity.hideBindingDialog();
		receiver.activity.refreshConnectionState();
	}
}

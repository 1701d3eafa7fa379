/*
 * Moves the main activity into its disconnected state: it hides the binding dialog, marks the menu
 * adapter disconnected, shows a delayed status and opens the connection failed dialog.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.R;

class DisconnectedStatusRunnable implements Runnable {
	final MainPingFailedReceiver receiver;

	DisconnectedStatusRunnable(MainPingFailedReceiver mainPingFailedReceiver) {
		receiver = mainPingFailedReceiver;
	}

	@Override
	public void run() {
		// Any exception is printed and swallowed, so a failing step skips the ones after it
		// without crashing the caller.
		try {
			receiver.activity.hideBindingDialog();
			receiver.activity.menuAdapter.setDisconnected(true);
			receiver.activity.showDelayedStatus(receiver.activity.getResources().getString(
					R.string.status_lbl_disconnected));
			// Showing only when not already visible keeps repeated failures from reopening a
			// dialog that is already on screen.
			if (receiver.activity.connectionFailedDialog.isShowing() == false)
				receiver.activity.connectionFailedDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

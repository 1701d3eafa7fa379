/*
 * Shows the main activity's binding dialog and sets its status text to the binding label, reaching
 * the activity through the receiver it holds.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.R;

class BindingStatusRunnable implements Runnable {
	final MainBindingReceiver receiver;

	BindingStatusRunnable(MainBindingReceiver mainBindingReceiver) {
		receiver = mainBindingReceiver;
	}

	@Override
	public void run() {
		receiver.activity.showBindingDialog();
		receiver.activity.showStatusMessage(receiver.activity.getResources().getString(R.string.status_lbl_binding));
	}
}

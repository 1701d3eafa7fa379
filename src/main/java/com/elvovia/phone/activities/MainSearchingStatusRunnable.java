/*
 * Sets the main activity's status text to the searching label, read from the string resources each
 * time it runs.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.R;

class MainSearchingStatusRunnable implements Runnable {
	final MainActivity activity;

	MainSearchingStatusRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		String message = activity.getResources().getString(R.string.status_lbl_searching);

		activity.showStatusMessage(message);
	}
}

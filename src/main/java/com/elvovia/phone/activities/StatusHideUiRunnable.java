/*
 * Runs on the UI thread to make the status label invisible, keeping its layout space rather than
 * removing it.
 */
package com.elvovia.phone.activities;

import android.view.View;

class StatusHideUiRunnable implements Runnable {
	final StatusHideRunnable runnable;

	StatusHideUiRunnable(StatusHideRunnable statusHideRunnable) {
		runnable = statusHideRunnable;
	}

	@Override
	public void run() {
		runnable.activity.statusLabel.setVisibility(View.INVISIBLE);
	}
}

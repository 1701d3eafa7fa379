/*
 * Second half of the status-label hide, run on the UI thread; it reaches the label through the
 * owning MainStatusHideRunnable's activity and keeps no reference of its own.
 */
package com.elvovia.phone.activities;

import android.view.View;

/**
 * Hides the status label; INVISIBLE keeps the space it takes in the header.
 */
class MainStatusHideUiRunnable implements Runnable {
	final MainStatusHideRunnable owner;

	MainStatusHideUiRunnable(MainStatusHideRunnable hideRunnable) {
		owner = hideRunnable;
	}

	@Override
	public void run() {
		owner.activity.statusLabel.setVisibility(View.INVISIBLE);

	}
}

package com.elvovia.phone.activities;

import android.view.View;

/**
 * Hides the status label; INVISIBLE keeps the space it takes in the header.
 */
class ReturnToUiTask implements Runnable {
	final PostToUiRunnable owner;

	ReturnToUiTask(PostToUiRunnable outerThis) {
		owner = outerThis;
	}

	@Override
	public void run() {
		owner.activity.statusLabel.setVisibility(View.INVISIBLE);

	}
}

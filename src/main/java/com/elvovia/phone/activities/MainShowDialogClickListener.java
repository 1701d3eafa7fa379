package com.elvovia.phone.activities;

import android.view.View;

/**
 * Any click opens the activity's about dialog.
 */
class MainShowDialogClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainShowDialogClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.aboutDialog.show();
	}
}

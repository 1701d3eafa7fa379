/*
 * Any click shows the SettingActivity's about dialog, which is created in onCreate.
 */
package com.elvovia.phone.activities;

import android.view.View;

class SettingAboutClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingAboutClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		activity.aboutDialog.show();
	}
}

/*
 * Any click finishes the SettingActivity that owns this listener.
 */
package com.elvovia.phone.activities;

import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingCloseClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

package com.elvovia.phone.activities;

import android.view.View;

class SettingDialogListener implements View.OnClickListener
{

	final SettingDeviceActivity activity;

	SettingDialogListener(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void onClick(View view)
	{
		// aboutDialog must already be built before this click can happen.
		activity.aboutDialog.show();
	}
}

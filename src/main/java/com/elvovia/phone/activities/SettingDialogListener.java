package com.elvovia.phone.activities;

import android.view.View;

class SettingDialogListener implements View.OnClickListener
{

	final SettingDeviceActivity activity;

	SettingDialogListener(SettingDeviceActivity settingdeviceactivity)
	{
		activity = settingdeviceactivity;
	}

	@Override
	public void onClick(View view)
	{
		// remoteHelper must already be built before this click can happen.
		activity.remoteHelper.show();
	}
}

/*
 * Closes SettingDeviceActivity when the view this listener is attached to is clicked.
 */
package com.elvovia.phone.activities;

import android.view.View;

class SettingFinishListener implements View.OnClickListener
{

	final SettingDeviceActivity activity;

	SettingFinishListener(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}

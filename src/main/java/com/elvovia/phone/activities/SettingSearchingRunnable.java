/*
 * Shows the searching status text on SettingDeviceActivity through showStatus, wrapped as a
 * Runnable that can be posted to a handler.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.R;

class SettingSearchingRunnable implements Runnable
{

	final SettingDeviceActivity activity;

	SettingSearchingRunnable(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void run()
	{
		activity.showStatus(activity.getResources().getString(R.string.status_lbl_searching));
	}
}

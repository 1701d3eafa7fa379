package com.elvovia.phone.activities;

import android.content.DialogInterface;

/**
 * Clears the activity's active-dialog reference whenever a dialog it watches is dismissed.
 */
class SettingDismissListener implements DialogInterface.OnDismissListener
{

	final SettingDeviceActivity activity;

	SettingDismissListener(SettingDeviceActivity settingdeviceactivity)
	{
		activity = settingdeviceactivity;
	}

	@Override
	public void onDismiss(DialogInterface dialoginterface)
	{
		activity.progressDialog = null;
	}
}

/*
 * Sets SettingDeviceActivity's progressDialog to null when the dialog is dismissed, so later code
 * finds null there.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnDismissListener
{

	final SettingDeviceActivity activity;

	SettingDismissListener(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.progressDialog = null;
	}
}

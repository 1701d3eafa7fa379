/*
 * Clears SettingDeviceActivity.progressDialog when the binding progress is cancelled, so the null
 * check in showProgress lets a new dialog be created next time.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final SettingDeviceActivity activity;

	ProgressCancelListener(SettingDeviceActivity settingDeviceActivity) {
		activity = settingDeviceActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.progressDialog = null;
	}
}

/*
 * Dismisses the failure dialog of SettingDeviceActivity when its OK button is pressed. The held
 * activity is not used.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

class SettingDeviceDialogOkListener implements DialogInterface.OnClickListener {

	final SettingDeviceActivity activity;

	SettingDeviceDialogOkListener(SettingDeviceActivity settingDeviceActivity) {
		activity = settingDeviceActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

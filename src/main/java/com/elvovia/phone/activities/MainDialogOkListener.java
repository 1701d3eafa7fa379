/*
 * Dialog button handler that opens SettingDeviceActivity and then dismisses the dialog, so the
 * settings screen starts before the dialog closes.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;
import android.content.Intent;

class MainDialogOkListener
	implements DialogInterface.OnClickListener
{

	final MainActivity activity;

	MainDialogOkListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(new Intent(activity, SettingDeviceActivity.class));
		dialog.dismiss();
	}
}

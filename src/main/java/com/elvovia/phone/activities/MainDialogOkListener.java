package com.elvovia.phone.activities;

import android.content.DialogInterface;
import android.content.Intent;

class MainDialogOkListener
	implements DialogInterface.OnClickListener
{

	final MainActivity activity;

	MainDialogOkListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which)
	{
		// Opens device settings, then dismisses the dialog so it does not stay over the main
		// screen.
		Intent intent = new Intent(activity, SettingDeviceActivity.class);
		activity.startActivity(intent);
		dialoginterface.dismiss();
	}
}

/*
 * Opens SettingDeviceActivity from MainActivity on click; MainDialogOkListener starts the same
 * screen from a dialog.
 */
package com.elvovia.phone.activities;

import android.content.Intent;
import android.view.View;

class SettingsOpenListener
	implements View.OnClickListener
{

	final MainActivity activity;

	SettingsOpenListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(activity, SettingDeviceActivity.class));
	}
}

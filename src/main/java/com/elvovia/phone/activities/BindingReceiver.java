/*
 * Reacts to a binding broadcast on the device settings screen by logging it and posting a
 * BindingRunnable to the activity's handler, so the UI changes run on that handler's thread.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BindingReceiver extends BroadcastReceiver
{

	final SettingDeviceActivity activity;

	BindingReceiver(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.v(ControlActivity.LOG_TAG, "Binding on Settings");
		activity.handler.post(new BindingRunnable(this));
	}
}

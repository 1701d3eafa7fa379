/*
 * On a ping-failed broadcast on the settings screen, posts PingFailedRunnable to update the UI and
 * then broadcasts the close-failed-dialog action.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvovia.phone.R;

class PingFailedReceiver extends BroadcastReceiver
{

	final SettingDeviceActivity activity;

	PingFailedReceiver(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(activity.getString(R.string.action_ping_failed)))
		{
			Log.v(ControlActivity.LOG_TAG, "Ping failed on Settings");
			activity.handler.post(new PingFailedRunnable(this));
			// This broadcast goes out at once, before the posted runnable has run on the handler.
			activity.sendBroadcast(new Intent(activity.getString(R.string.action_close_failed_dialog)));
		}
	}
}

/*
 * On a ping-worked broadcast on the settings screen, starts a background connect to the
 * broadcast's host, but only when its search extra is true.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvovia.phone.App;
import com.elvovia.phone.R;

class PingWorkedReceiver extends BroadcastReceiver
{

	final SettingDeviceActivity activity;

	PingWorkedReceiver(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Extras are read before the action check; a missing search extra counts as false, so
		// nothing connects, and a missing host extra is null and is passed on unchanged.
		boolean search = intent.getBooleanExtra(activity.getString(R.string.action_ping_worked_search_prm), false);
		String host = intent.getStringExtra(activity.getString(R.string.action_ping_worked_host_prm));
		if (action.equals(activity.getString(R.string.action_ping_worked)))
		{
			Log.v(ControlActivity.LOG_TAG, "Ping worked on Settings");
			if (search)
			{
				Log.i(ControlActivity.LOG_TAG, "Searching");
				App.getInstance().connectInBackground(host);
			}
		}
	}
}

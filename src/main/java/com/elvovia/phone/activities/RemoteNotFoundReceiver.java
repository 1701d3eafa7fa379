/*
 * Settings-screen counterpart of MainNotFoundReceiver: on the not-found broadcast it queues
 * RemoteNotFoundRunnable when a handler exists, stops pinging and resets the saved port to 0.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvovia.phone.App;
import com.elvovia.phone.R;

class RemoteNotFoundReceiver extends BroadcastReceiver
{

	final SettingDeviceActivity activity;

	RemoteNotFoundReceiver(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(activity.getString(R.string.action_remote_control_not_found)))
		{
			if (activity.handler != null)
			{
				activity.handler.post(new RemoteNotFoundRunnable(this));
			}
			// Unlike MainNotFoundReceiver, pinging stops after the UI update is posted; the posted
			// runnable still runs later on the handler's thread.
			App.getInstance().stopPing();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
			editor.putInt("pref_saved_port", 0);
			editor.apply();
		}
	}
}

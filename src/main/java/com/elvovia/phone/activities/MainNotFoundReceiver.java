/*
 * On the remote-control-not-found broadcast, stops the app's pinging, queues MainNotFoundRunnable
 * on MainActivity's handler for the UI changes, and resets the saved port to 0.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvovia.phone.App;
import com.elvovia.phone.R;

class MainNotFoundReceiver extends BroadcastReceiver
{

	final MainActivity activity;

	MainNotFoundReceiver(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(activity.getString(R.string.action_remote_control_not_found)))
		{
			App.getInstance().stopPing();
			// When the handler is null only the UI update is skipped; the ping stop and the port
			// reset still happen.
			if (activity.handler != null)
			{
				activity.handler.post(new MainNotFoundRunnable(this));
			}
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
			// 0 is the same default ControlActivity.initUpnp reads when no port is saved, so later
			// connects behave as if none were stored.
			editor.putInt("pref_saved_port", 0);
			editor.apply();
		}
	}
}

/*
 * When the remote control is found, posts RemoteFoundRunnable to show the bound status, starts the
 * app's pinging and saves the port from the broadcast URL, which ControlActivity.initUpnp later
 * reads.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.elvovia.phone.App;
import com.elvovia.phone.R;

class RemoteFoundReceiver extends BroadcastReceiver
{

	final SettingDeviceActivity activity;

	RemoteFoundReceiver(SettingDeviceActivity settingDeviceActivity)
	{
		activity = settingDeviceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		String url = intent.getStringExtra(activity.getString(R.string.action_remote_control_found_url_prm));
		if (action.equals(activity.getString(R.string.action_remote_control_found)))
		{
			Log.v(ControlActivity.LOG_TAG, "Remote control found on Settings");
			activity.handler.post(new RemoteFoundRunnable(this));
			App.getInstance().startPing();
			// A null or empty URL leaves the previously saved port unchanged.
			if (url != null && !url.isEmpty())
			{
				// Uri.getPort gives -1 when the URL has no explicit port, so -1 is stored then; a
				// URL with port 8080 stores 8080.
				int port = Uri.parse(url).getPort();
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
				editor.putInt("pref_saved_port", port);
				editor.apply();
			}
		}
	}
}

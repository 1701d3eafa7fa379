/*
 * Reacts to the remote control found broadcast for the main activity: it posts the bound status
 * update, starts the app's ping, and saves the port taken from the URL extra.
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

class RemoteControlFoundReceiver extends BroadcastReceiver {
	final MainActivity activity;

	RemoteControlFoundReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();

		// The URL extra is read before the action is checked; it is only used when the action
		// matches and the URL is neither null nor empty.
		String url = intent.getStringExtra(activity.getString(R.string.action_remote_control_found_url_prm));
		if (intentAction.equals(activity.getString(R.string.action_remote_control_found))) {
			Log.v(MainActivity.logTag, "Remote control found on Main");
			activity.handler.post(new BoundStatusRunnable(this));
			App.getInstance().startPing();
			if (url != null && !url.isEmpty()) {
				Uri uri = Uri.parse(url);
				int port = uri.getPort();
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(App.getAppContext())
						.edit();
				// SettingDeviceActivity reads this key and treats any value other than its default
				// 0 as bound.
				editor.putInt("pref_saved_port", port);
				editor.apply();
			}
		}
	}
}

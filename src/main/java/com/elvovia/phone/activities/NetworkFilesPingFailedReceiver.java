/*
 * Closes the network files screen when a ping failed broadcast arrives, and ignores intents that
 * carry any other action.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvovia.phone.R;

class NetworkFilesPingFailedReceiver extends BroadcastReceiver {
	final NetworkFilesMain activity;

	NetworkFilesPingFailedReceiver(NetworkFilesMain networkFilesMain) {
		activity = networkFilesMain;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();

		// The action is compared with the same string resource that names the ping failed
		// broadcast, so only that action finishes the activity.
		if (intentAction.equals(activity.getString(R.string.action_ping_failed))) {
			Log.v("Main", "Ping failed on Local Files");
			activity.finish();
		}
	}
}

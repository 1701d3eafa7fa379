/*
 * Closes the remote activity when a ping failed broadcast arrives. Intents with any other action
 * are ignored.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvovia.phone.R;

class RemotePingFailedReceiver extends BroadcastReceiver {
	final RemoteActivity activity;

	RemotePingFailedReceiver(RemoteActivity remoteActivity) {
		activity = remoteActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();

		if (intentAction.equals(activity
				.getString(R.string.action_ping_failed))) {
			Log.v(ControlActivity.LOG_TAG, "Ping failed on Remote");
			// Finishing here ends the remote screen as soon as the ping reports a failure.
			activity.finish();
		}
	}
}

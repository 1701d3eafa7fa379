/*
 * Handles a ping failure in a fixed order. Ping scheduling is stopped first, then the controller
 * is cleared, and only then is the UI update queued on the activity's handler, so the posted
 * runnable always runs after both calls have returned. Any other action delivered to this receiver
 * is ignored without a log line.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvovia.phone.App;
import com.elvovia.phone.R;

/**
 * On ping failure: stops pinging, drops any current controller, then posts the disconnected UI
 * state.
 */
class MainPingFailedReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainPingFailedReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent must carry an action, since equals is called on it.
		String intentAction = intent.getAction();

		if (intentAction.equals(activity.getString(R.string.action_ping_failed))) {
			Log.v(MainActivity.logTag, "Ping failed on Main");
			App.getInstance().stopPing();
			// Clears the controller only when one is set; a second failure finds it already null.
			if (App.upnpController.getController() != null) {
				App.upnpController.setController(null);
			}

			activity.handler.post(new DisconnectedStatusRunnable(this));
		}
	}
}

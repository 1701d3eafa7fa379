/*
 * Handles a successful ping for MainActivity. Both extras are read up front and the action is
 * checked after that; the host goes to App.connectInBackground only when the action is ping-worked
 * and search is true. No UI is updated and nothing goes through the activity's handler.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvovia.phone.App;
import com.elvovia.phone.R;

/**
 * After a successful ping that carries the search flag, starts a background connection to the
 * reported host.
 */
class MainPingWorkedReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainPingWorkedReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();

		// A missing search extra reads as false, so an ordinary ping only logs.
		boolean search = intent.getBooleanExtra(activity.getString(R.string.action_ping_worked_search_prm), false);
		// Null when the extra is missing; it is passed to connectInBackground as read.
		String host = intent.getStringExtra(activity.getString(R.string.action_ping_worked_host_prm));
		// Acts only on the ping-worked action, whatever filter it was registered with.
		if (intentAction.equals(activity.getString(R.string.action_ping_worked))) {
			Log.v(MainActivity.logTag, "Ping worked on Main");
			if (search) {
				Log.i(MainActivity.logTag, "Searching");
				App.getInstance().connectInBackground(host);
			}
		}
	}
}

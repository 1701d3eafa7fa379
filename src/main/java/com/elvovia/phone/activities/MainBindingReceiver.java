/*
 * Receiver for binding broadcasts on MainActivity. Any intent it gets is treated as a binding,
 * whatever its action or extras, and produces one log line and one posted BindingStatusRunnable.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MainBindingReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainBindingReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(MainActivity.logTag, "Binding on Main");
		// Defers the binding dialog and status change through the activity's handler.
		activity.handler.post(new BindingStatusRunnable(this));
	}
}

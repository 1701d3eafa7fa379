/*
 * Dismisses the main activity's connection failed dialog when it receives a broadcast.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CloseDialogReceiver extends BroadcastReceiver {
	final MainActivity activity;

	CloseDialogReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(MainActivity.logTag, "Close Dialog");
		activity.connectionFailedDialog.dismiss();
	}
}

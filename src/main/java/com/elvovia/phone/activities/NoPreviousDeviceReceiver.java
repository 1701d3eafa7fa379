/*
 * Forwards a broadcast to MainActivity.showNoPreviousDeviceDialog. It calls that method directly
 * in onReceive instead of posting through the activity's handler as the other Main receivers do,
 * so the dialog code runs on the receiver's delivery thread.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast it receives shows the no-previous-device dialog. Neither the action nor any extra
 * is checked.
 */
class NoPreviousDeviceReceiver extends BroadcastReceiver {
	final MainActivity activity;

	NoPreviousDeviceReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showNoPreviousDeviceDialog();
	}
}

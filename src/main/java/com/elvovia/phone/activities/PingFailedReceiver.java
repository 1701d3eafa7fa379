package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvovia.phone.R;

class PingFailedReceiver extends BroadcastReceiver
{

	final SettingDeviceActivity activity;

	PingFailedReceiver(SettingDeviceActivity settingdeviceactivity)
	{
		activity = settingdeviceactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		String host = intent.getStringExtra(activity.getString(R.string.action_ping_failed_host_prm));
		if (action.equals(activity.getString(R.string.action_ping_failed)))
		{
			Log.v(ControlActivity.LOG_TAG, "Ping failed on Settings");
			// The UI work is posted to the activity's handler, not done inside onReceive. The
			// close-failed-dialog broadcast below is sent directly.
			activity.handler.post(new PingFailedRunnable(this));
			Intent intent1 = new Intent(activity.getString(R.string.action_close_failed_dialog));
			activity.sendBroadcast(intent1);
		}
	}
}

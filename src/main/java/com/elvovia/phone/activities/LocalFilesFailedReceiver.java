/*
 * Closes LocalFilesMain when a ping-failed broadcast arrives; any other action is ignored.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvovia.phone.R;

class LocalFilesFailedReceiver extends BroadcastReceiver
{

	final LocalFilesMain activity;

	LocalFilesFailedReceiver(LocalFilesMain localFilesMain)
	{
		activity = localFilesMain;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// The action is matched against a string resource, so the broadcast must use exactly that
		// resource's text.
		if (action.equals(activity.getString(R.string.action_ping_failed)))
		{
			Log.v("Main", "Ping failed on Local Files");
			activity.finish();
		}
	}
}

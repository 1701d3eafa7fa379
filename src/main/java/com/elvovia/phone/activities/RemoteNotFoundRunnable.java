/*
 * Reports a remote control that was not found on the settings screen: it hides progress, shows the
 * incompatible status and shows a short not-found toast. RemoteNotFoundReceiver posts it to
 * SettingDeviceActivity's handler.
 */
package com.elvovia.phone.activities;

import android.widget.Toast;

import com.elvovia.phone.App;
import com.elvovia.phone.R;

class RemoteNotFoundRunnable
	implements Runnable
{

	final RemoteNotFoundReceiver receiver;

	RemoteNotFoundRunnable(RemoteNotFoundReceiver remoteNotFoundReceiver)
	{
		receiver = remoteNotFoundReceiver;
	}

	@Override
	public void run()
	{
		receiver.activity.hideProgress();
		receiver.activity.showStatus(receiver.activity.getResources().getString(R.string.status_lbl_uncompatible));
		// The toast uses the application context.
		Toast.makeText(App.getAppContext(), receiver.activity.getString(R.string.bgh_tv_not_found), Toast.LENGTH_SHORT).show();
	}
}

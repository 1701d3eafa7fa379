/*
 * Updates MainActivity after the remote control is not found: it shows a delayed incompatible
 * status, hides the binding dialog, refreshes the connection state and shows a short not-found
 * toast.
 */
package com.elvovia.phone.activities;

import android.widget.Toast;

import com.elvovia.phone.App;
import com.elvovia.phone.R;

class MainNotFoundRunnable
	implements Runnable
{

	final MainNotFoundReceiver receiver;

	MainNotFoundRunnable(MainNotFoundReceiver mainNotFoundReceiver)
	{
		receiver = mainNotFoundReceiver;
	}

	@Override
	public void run()
	{
		receiver.activity.showDelayedStatus(receiver.activity.getResources().getString(R.string.status_lbl_uncompatible));
		receiver.activity.hideBindingDialog();
		// Status, progress and state are updated before the toast.
		receiver.activity.refreshConnectionState();
		Toast.makeText(App.getAppContext(), receiver.activity.getString(R.string.bgh_tv_not_found), Toast.LENGTH_SHORT).show();
	}
}

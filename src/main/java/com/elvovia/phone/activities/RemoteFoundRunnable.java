/*
 * Shows the bound status on the settings screen and hides its progress indicator;
 * RemoteFoundReceiver posts it to the activity's handler.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.R;

class RemoteFoundRunnable
	implements Runnable
{

	final RemoteFoundReceiver receiver;

	RemoteFoundRunnable(RemoteFoundReceiver remoteFoundReceiver)
	{
		receiver = remoteFoundReceiver;
	}

	@Override
	public void run()
	{
		receiver.activity.showStatus(receiver.activity.getResources().getString(R.string.status_lbl_bound));
		receiver.activity.hideProgress();
	}
}

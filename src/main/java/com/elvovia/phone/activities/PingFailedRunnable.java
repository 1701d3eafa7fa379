package com.elvovia.phone.activities;

class PingFailedRunnable
	implements Runnable
{

	final PingFailedReceiver receiver;

	PingFailedRunnable(PingFailedReceiver pingfailedreceiver)
	{
		receiver = pingfailedreceiver;
	}

	@Override
	public void run()
	{
		try
		{
			receiver.activity.hideProgress();
			SettingDeviceActivity.setConnected(receiver.activity, false);
			// The isShowing check keeps repeated ping failures from showing the same dialog twice.
			if (!receiver.activity.pingFailedDialog.isShowing())
			{
				receiver.activity.pingFailedDialog.show();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}

/*
 * Hides the settings progress and status and shows failureDialog unless it is already showing; any
 * exception is only printed.
 */
package com.elvovia.phone.activities;

class PingFailedRunnable
	implements Runnable
{

	final PingFailedReceiver receiver;

	PingFailedRunnable(PingFailedReceiver pingFailedReceiver)
	{
		receiver = pingFailedReceiver;
	}

	@Override
	public void run()
	{
		try
		{
			receiver.activity.hideProgress();
			receiver.activity.setStatusVisible(false);
			if (!receiver.activity.failureDialog.isShowing())
			{
				receiver.activity.failureDialog.show();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}

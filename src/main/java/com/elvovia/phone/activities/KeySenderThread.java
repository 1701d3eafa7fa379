/*
 * Sends queued key literals from ControlActivity.pendingKeys one at a time, in order, while the
 * activity is running.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.utils.DebugLog;

class KeySenderThread extends Thread
{

	final ControlActivity activity;

	KeySenderThread(ControlActivity controlActivity)
	{
		activity = controlActivity;
	}

	@Override
	public void run()
	{
		while (activity.running)
		{
			if (activity.pendingKeys.size() > 0)
			{
				String key = (String)activity.pendingKeys.get(0);
				DebugLog.logInfo(ControlActivity.LOG_TAG, "start send key:" + key);
				activity.controller.sendKeyDown(key);
				// The head is removed only after it is sent, and the 100 ms sleep spaces
				// consecutive keys apart.
				activity.pendingKeys.remove(0);
				try
				{
					Thread.sleep(100L);
				}
				catch (InterruptedException exception)
				{
					exception.printStackTrace();
				}
			}
		}
	}
}

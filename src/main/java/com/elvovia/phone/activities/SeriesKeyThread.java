/*
 * Repeats one key to the controller while the activity is running and its series flag is set; the
 * log line is the loop's update step and runs after each send.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.utils.DebugLog;

class SeriesKeyThread extends Thread
{

	final ControlActivity activity;
	final String key;

	SeriesKeyThread(ControlActivity controlActivity, String seriesKey)
	{
		activity = controlActivity;
		key = seriesKey;
	}

	@Override
	public void run()
	{
		for (; activity.running && activity.seriesActive; DebugLog.logInfo(ControlActivity.LOG_TAG, "series key is:" + key))
		{
			activity.controller.sendKeyDown(key);
		}

	}
}

package com.elvovia.phone.activities;

import com.elvovia.phone.utils.DebugLog;

class SeriesKeyThread extends Thread
{

	final ControlActivity activity;
	final String key;

	SeriesKeyThread(ControlActivity controlactivity, String seriesKey)
	{
		activity = controlactivity;
		key = seriesKey;
	}

	@Override
	public void run()
	{
		// Sends the key back to back with no delay, logging after each send, until either flag
		// turns false.
		for (; activity.running && activity.seriesActive; DebugLog.logInfo(ControlActivity.LOG_TAG, (new StringBuilder("series key is:")).append(key).toString()))
		{
			activity.controller.sendKeyDown(key);
		}

	}
}

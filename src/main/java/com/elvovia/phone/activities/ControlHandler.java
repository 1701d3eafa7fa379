/*
 * Logs each message it receives by its what code, then logs WIFI_NOTALIVE after the switch for
 * every message.
 */
package com.elvovia.phone.activities;

import android.os.Handler;
import android.os.Message;

import com.elvovia.phone.utils.DebugLog;

class ControlHandler extends Handler
{

	final ControlActivity activity;

	ControlHandler(ControlActivity controlActivity)
	{
		activity = controlActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		DebugLog.logInfo(ControlActivity.LOG_TAG, "what:" + message.what);
		// The cases fall through into one another.
		switch (message.what)
		{
		default:
			DebugLog.logInfo(ControlActivity.LOG_TAG, "upnp init or start failed");
		// Trace: what=100 logs upnp update, search device over and SENDKEY_REJECT; an unlisted
		// code also logs upnp init or start failed first; 107 logs nothing inside the switch.
		case 100:
			DebugLog.logInfo(ControlActivity.LOG_TAG, "upnp update");
		case 10:
			DebugLog.logInfo(ControlActivity.LOG_TAG, "search device over");
		case 106:
			DebugLog.logInfo(ControlActivity.LOG_TAG, "SENDKEY_REJECT");
			break;
		case 107:
			break;
		}
		DebugLog.logInfo(ControlActivity.LOG_TAG, "WIFI_NOTALIVE");
	}
}

/*
 * Puts the given text into SettingDeviceActivity's statusLabel and makes the label visible; as a
 * Runnable it can be posted to a handler, so these view changes run on that handler's thread.
 */
package com.elvovia.phone.activities;

import android.view.View;

class StatusTextRunnable
	implements Runnable
{

	final String text;
	final SettingDeviceActivity activity;

	StatusTextRunnable(SettingDeviceActivity settingDeviceActivity, String status)
	{
		activity = settingDeviceActivity;
		text = status;
	}

	@Override
	public void run()
	{
		activity.statusLabel.invalidate();
		activity.statusLabel.setText(text);
		activity.statusLabel.setVisibility(View.VISIBLE);
	}
}

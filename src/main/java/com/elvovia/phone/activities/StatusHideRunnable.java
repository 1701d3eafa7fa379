package com.elvovia.phone.activities;

/**
 * Fired by statusHandler 20 seconds after the last status change; it hands the hide off to the UI
 * thread.
 */
class StatusHideRunnable implements Runnable {
	final SettingDeviceActivity activity;

	StatusHideRunnable(SettingDeviceActivity settingDeviceActivity) {
		activity = settingDeviceActivity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new StatusHideUiRunnable(this));
	}
}

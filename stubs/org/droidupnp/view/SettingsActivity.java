// Stand-in for the UPnP library's settings screen (the original is not served by any registry):
// only its reading of the device name setting.
package org.droidupnp.view;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

public final class SettingsActivity {

	/** The device name setting. */
	public static final String PREF_DEVICE_NAME = "pref_device_name";

	private SettingsActivity() {
	}

	/** The device name set by the user, or the phone's model when unset or empty. */
	public static String a(Context context) {
		String name = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_DEVICE_NAME, null);
		return name == null || name.trim().length() == 0 ? Build.MODEL : name;
	}
}

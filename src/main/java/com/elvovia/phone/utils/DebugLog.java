/*
 * Wraps Android info and error logging behind a static switch; while it is false, both methods
 * skip logging and return 0.
 */
package com.elvovia.phone.utils;

import android.util.Log;

public class DebugLog {

	private static boolean enabled = false;

	public static int logInfo(String tag, String msg) {
		if (!enabled) {
			return 0;
		}
		return Log.i(tag, msg);
	}

	public static int logError(String tag, String msg) {
		if (!enabled) {
			return 0;
		}
		return Log.e(tag, msg);
	}

}

/*
 * Static helpers. The string and version lookups go through App.getAppContext, so the App must
 * already exist; the keyboard helpers get the input method service from the activity passed in.
 */
package com.elvovia.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import com.elvovia.phone.App;

public class AppUtils {

	public static String getString(int resId) {
		return App.getAppContext().getString(resId);
	}

	/**
	 * The manifest's versionName, or "" when the package cannot be read.
	 */
	public static String getVersionName() {
		Context context = App.getAppContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Shows the soft keyboard for the view that has the focus, RemoteActivity's hidden text field.
	 */
	public static void showKeyboard(Activity activity) {
		// Needs a focused view, because getCurrentFocus returns null when nothing has focus.
		inputMethodManager(activity).showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
	}

	public static void hideKeyboard(Activity activity) {
		// The decor view's window token covers the whole window, so no particular view has to hold
		// focus.
		inputMethodManager(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	private static InputMethodManager inputMethodManager(Activity activity) {
		return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}

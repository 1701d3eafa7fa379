/*
 * Reads and writes boolean flags in shared preferences: the intro flag lives in a private file
 * named RemoteSP, while the first-dialog, forced-first-dialog and renderer-hidden flags live in
 * the app's default preferences. Every method runs inside a block synchronized on one static
 * instance, so calls to this class from different threads happen one at a time. The intro flag is
 * written with commit, which writes synchronously before returning; the other flags use apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.elvovia.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvovia.phone.App;

public class RemotePreferences {
	static final String tag = RemotePreferences.class.getSimpleName();
	/**
	 * Monitor that every method here synchronizes on; the class keeps no other state.
	 */
	static final RemotePreferences lock = new RemotePreferences();

	/**
	 * Set a temporary boolean to check if the intro was shown or not.
	 */
	public static void setIntroFlag(boolean flag) { 
		synchronized (lock) {

			SharedPreferences settings = App.getInstance().getSharedPreferences("RemoteSP", Context.MODE_PRIVATE);

			final SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("introFlag", flag);
			editor.commit();
		}

	}

	/**
	 * Reads the intro flag.
	 *
	 * @return The stored flag, true when it was never set.
	 */
	public static boolean getIntroFlag() { 
		synchronized (lock) {
			SharedPreferences settings = App.getInstance().getSharedPreferences("RemoteSP", Context.MODE_PRIVATE);
			return settings.getBoolean("introFlag", true);
		}
	}

	/**
	 * Writes false rather than removing the key, matching the false that getFirstDialogShown
	 * returns when the key was never written.
	 */
	public static void resetFirstDialogShown() {
		synchronized (lock) {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("pref_first_dialog_shown", false);
			editor.apply();
		}
	}

	public static Boolean getFirstDialogShown() {
		synchronized (lock) {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
			// Defaults to false, so a fresh install reads as not yet shown.
			return preferences.getBoolean("pref_first_dialog_shown", false);
		}
	}

	public static void setFirstDialogShown(Boolean shown) {
		synchronized (lock) {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("pref_first_dialog_shown", shown);
			editor.apply();
		}
	}

	public static Boolean getForceFirstDialog() {
		synchronized (lock) {
			// Defaults to false when the key was never written.
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
			return preferences.getBoolean("pref_force_first_dialog", false);
		}
	}

	public static void setForceFirstDialog(Boolean forced) {
		synchronized (lock) {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("pref_force_first_dialog", forced);
			editor.apply();
		}
	}

	public static Boolean getRendererFragmentHidden() {
		synchronized (lock) {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
			// Defaults to false, so the renderer fragment counts as visible until hidden is
			// stored.
			return preferences.getBoolean("pref_renderer_fragment_hidden", false);
		}
	}

	public static void setRendererFragmentHidden(Boolean hidden) {
		synchronized (lock) {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("pref_renderer_fragment_hidden", hidden);
			editor.apply();
		}
	}
}

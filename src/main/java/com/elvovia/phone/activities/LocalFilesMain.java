/*
 * Hosts the content-directory fragment for browsing local files. onCreate stores the fragment in a
 * static field, forces the content-directory preferences to local-only, creates the ping-failure
 * receiver and records itself as activeInstance. The receiver is registered for the ping-failed
 * action only between onResume and onPause. The custom action bar is built from
 * onCreateOptionsMenu. Back goes to the fragment first and leaves the activity only when there is
 * no fragment or the fragment's b() returns true.
 */
package com.elvovia.phone.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.dialogs.AboutDialog;

import org.droidupnp.view.ContentDirectoryFragment;

public class LocalFilesMain extends ControlActivity {

	/**
	 * Static so getContentFragment and the static helpers can reach it without an instance; each
	 * onCreate replaces it.
	 */
	private static ContentDirectoryFragment contentFragment;
	static volatile Activity activeInstance;

	AboutDialog aboutDialog;
	private BroadcastReceiver pingReceiver;

	public static ContentDirectoryFragment getContentFragment() {
		return contentFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		contentFragment = (ContentDirectoryFragment) getSupportFragmentManager().findFragmentById(R.id.content_directory);

		aboutDialog = new AboutDialog(this);

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		SharedPreferences.Editor edit = sharedPref.edit();
		// Written on every creation, overriding earlier values: service on, local only, network
		// off.
		edit.putBoolean("pref_contentDirectoryService", true);
		edit.putBoolean("pref_contentDirectoryJustLocal", true);
		edit.putBoolean("pref_contentDirectoryNetwork", false);
		edit.apply();

		this.pingReceiver = new LocalFilesFailedReceiver(this);
		initUpnp();
		
		activeInstance = this;
	}

	@Override
	public void onResume() {
		Log.v("Main", "Resume activity");
		// Registering here and unregistering in onPause keeps the calls paired; unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		registerReceiver(this.pingReceiver, new IntentFilter(
				getString(R.string.action_ping_failed)));

		refreshContent();

		super.onResume();
	}

	@Override
	public void onPause() {
		Log.v("Main", "Pause activity");
		unregisterReceiver(this.pingReceiver);

		super.onPause();
	}

	public void refreshContent() {
		App.upnpController.c().a();
		ContentDirectoryFragment fragment = LocalFilesMain.getContentFragment();
		// Null when the layout holds no fragment with that id.
		if (fragment != null) {
			fragment.c();
		}
	}

	public void setUpActionBar() {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		View view = getLayoutInflater().inflate(R.layout.actnbar_bgh_header_upnp, null);
		view.findViewById(R.id.quit_btn).setOnClickListener(
				new LocalFilesCloseListener(this));
		view.findViewById(R.id.bgh_logo).setOnClickListener(new LocalFilesDialogListener(this));

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setCustomView(view);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.app_background));
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setElevation(50);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setUpActionBar();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		ContentDirectoryFragment fragment = LocalFilesMain.getContentFragment();
		// When the fragment exists and b() returns false, back is consumed and nothing else
		// happens.
		if (fragment == null || fragment.b()) {
			MainActivity.launchDropboxChooser();
			super.onBackPressed();    
		}
	}


	public static void playInBackground(org.droidupnp.model.b.a.c_2 item) {
		// The search runs on a new thread so the caller is not blocked; dropboxPending is set
		// right after start, without waiting for the search.
		new Thread(new RendererSearchRunnable(item)).start();
		MainActivity.dropboxPending = true;
	}

	public static void sendItem(org.droidupnp.model.b.a.c_2 item) {
		App.upnpFactory.a(App.upnpFactory.a()).a(item);
	}

}

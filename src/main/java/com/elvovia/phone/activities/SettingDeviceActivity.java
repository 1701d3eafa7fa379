/*
 * Device settings screen that reports search and binding status in a label in the custom action
 * bar. The label hides itself 20 seconds after the last update. Five broadcast receivers are
 * registered in onResume and unregistered in onPause. The activity is added as a listener on
 * App.pingService from onCreate until onDestroy. A progress dialog covers binding, and a
 * connection failure alert is also built.
 */
package com.elvovia.phone.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.dialogs.AboutDialog;
import com.elvovia.phone.f.SearchListener;

public class SettingDeviceActivity extends ControlActivity implements
		SearchListener {

	AboutDialog aboutDialog;

	TextView statusLabel;
	/**
	 * Created in onCreate by createReceivers, which must happen before the first onResume
	 * registers them.
	 */
	private BroadcastReceiver pingWorkedReceiver;
	private BroadcastReceiver pingFailedReceiver;
	private BroadcastReceiver remoteFoundReceiver;
	private BroadcastReceiver remoteNotFoundReceiver;
	private BroadcastReceiver bindingReceiver;


	/**
	 * Each new message restarts the 20 second hide timer, so the latest text stays visible for the
	 * full interval. statusHandler must already exist.
	 */
	void showStatus(String message) {
		statusHandler.post(new StatusTextRunnable(this, message));
		startTimeout();
	}

	/**
	 * Created in onCreate on the thread that runs it, so posted status text and hide timeouts run
	 * on that thread.
	 */
	Handler statusHandler;

	/**
	 * GONE drops the label's space from the layout. The timeout in StatusHideUiRunnable uses
	 * INVISIBLE instead, which keeps the space.
	 */
	void setStatusVisible(boolean visible) {
		if (visible) {
			statusLabel.setVisibility(View.VISIBLE);
		} else {
			statusLabel.setVisibility(View.GONE);
		}
	}

	private void initComponents() {
		afterInit();
	}

	private void afterInit() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_device);

		aboutDialog = new AboutDialog(this);

		// Must be set before setupActionBar, which calls showStatus and therefore posts through
		// statusHandler.
		statusHandler = new Handler();
		// Being cancelable lets the back key close the failure alert as well as its OK button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.connection_failed_dialog_title);
		builder.setCancelable(true);
		builder.setMessage(R.string.connection_failed_dialog_text);
		builder.setPositiveButton(R.string.connection_failed_dialog_ok,
				new SettingDeviceDialogOkListener(this));
		failureDialog = builder.create();

		createReceivers();
		// The listener is added only if the ping service exists when onCreate runs; onDestroy
		// applies the same null check when removing it.
		if (App.pingService != null)
			App.pingService.addListener(this);

		setupActionBar();
		initComponents();

	}

	@Override
	protected void onDestroy() {
		// Undoes the addListener made in onCreate, so no state changes are delivered to this
		// destroyed activity.
		if (App.pingService != null)
			App.pingService.removeListener(this);
		super.onDestroy();
	}

	private void createReceivers() {
		pingWorkedReceiver = new PingWorkedReceiver(this);
		pingFailedReceiver = new PingFailedReceiver(this);
		bindingReceiver = new BindingReceiver(this);
		remoteFoundReceiver = new RemoteFoundReceiver(this);
		remoteNotFoundReceiver = new RemoteNotFoundReceiver(this);
	}

	public void setupActionBar() {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		LayoutInflater inflater = getLayoutInflater();
		View customActionBarView = inflater.inflate(
				R.layout.actnbar_bgh_header_status, null);

		statusLabel = (TextView) customActionBarView
				.findViewById(R.id.status_lbl);
		View btnExit = customActionBarView
				.findViewById(R.id.quit_btn);
		btnExit.setOnClickListener(new SettingFinishListener(this));

		View btnAbout = customActionBarView
				.findViewById(R.id.bgh_logo);
		btnAbout.setOnClickListener(new SettingDialogListener(this));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setCustomView(customActionBarView);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.app_background));
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		getSupportActionBar().setElevation(50.0f);

		// With no controller, the label shows searching. With a controller and a saved port other
		// than 0, it shows bound. With a controller and the default port 0, it shows the
		// incompatible label.
		if (App.upnpController.getController() == null) {
			showStatus(getResources().getString(R.string.status_lbl_searching));
		} else {
			int port = PreferenceManager.getDefaultSharedPreferences(this)
					.getInt("pref_saved_port", 0);
			if (port != 0) {
				showStatus(getResources().getString(R.string.status_lbl_bound));
			} else {
				showStatus(getResources().getString(
						R.string.status_lbl_uncompatible));
			}
		}
	}

	@Override
	public void onResume() {
		Log.v(LOG_TAG, "Resume activity");
		// Each receiver registered here is unregistered in onPause, and the two callbacks
		// alternate, so registrations stay balanced.
		registerReceiver(pingWorkedReceiver, new IntentFilter(
				getString(R.string.action_ping_worked)));
		registerReceiver(pingFailedReceiver, new IntentFilter(
				getString(R.string.action_ping_failed)));
		registerReceiver(remoteFoundReceiver, new IntentFilter(
				getString(R.string.action_remote_control_found)));
		registerReceiver(remoteNotFoundReceiver, new IntentFilter(
				getString(R.string.action_remote_control_not_found)));
		registerReceiver(bindingReceiver, new IntentFilter(
				getString(R.string.action_binding)));
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.v(LOG_TAG, "Pause activity");
		unregisterReceiver(pingWorkedReceiver);
		unregisterReceiver(pingFailedReceiver);
		unregisterReceiver(remoteFoundReceiver);
		unregisterReceiver(remoteNotFoundReceiver);
		unregisterReceiver(bindingReceiver);
		super.onPause();
	}

	private Runnable timeoutRunnable;

	// Hides the status label 20 seconds after the last status change
	public void startTimeout() {
		// Only one hide is ever pending. A status at 0 s and another at 15 s hides the label at 35
		// s.
		if (timeoutRunnable != null)
			statusHandler.removeCallbacks(timeoutRunnable);
		timeoutRunnable = new StatusHideRunnable(this);
		statusHandler.postDelayed(timeoutRunnable, 20000);
	}

	// Progress for binding
	ProgressDialog progressDialog;

	public void showProgress() {
		// A new dialog is created only when none exists, so repeated calls never stack dialogs.
		// The trailing true arguments make it indeterminate and cancelable.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.binding),
					getString(R.string.binding_wait), true, true);
			// Cancelling clears the field through ProgressCancelListener, so the next showProgress
			// can create a dialog again.
			progressDialog.setOnCancelListener(new ProgressCancelListener(this));
			progressDialog
					.setOnDismissListener(new SettingDismissListener(this));
		}
	}

	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field after dismiss lets showProgress create a new dialog next time.
			progressDialog = null;

		}
	}

	/**
	 * Built once in onCreate with a title, message and an OK button that dismisses it.
	 */
	AlertDialog failureDialog;

	@Override
	public void onStateChanged() {
		// statusHandler was made in onCreate, so this status update runs on the UI thread whatever
		// thread calls onStateChanged.
		statusHandler.post(new SettingSearchingRunnable(this));
	}
}

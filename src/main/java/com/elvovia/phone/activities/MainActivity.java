/*
 * Hosts the home grid of menu sections and keeps its device state in step with a controller
 * obtained from App. onCreate acquires the controller, builds the six-entry grid, the custom
 * action bar, the failure dialog and all receivers. onResume registers the connection receivers
 * and calls refreshConnectionState, which sets the adapter's found, disconnected and compatible
 * flags and picks the header status text. Status text is posted through one Handler, followed by a
 * single rescheduled timeout runnable. A Dropbox chooser result goes to a background thread behind
 * a progress dialog, and sendDropboxItem opens LocalFilesMain with a chosen resource.
 */
package com.elvovia.phone.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dropbox.chooser.android.DbxChooser;
import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.adapters.MainMenuAdapter;
import com.elvovia.phone.dialogs.AboutDialog;
import com.elvovia.phone.f.SearchListener;
import com.elvovia.phone.menu.MenuItem;
import com.elvovia.phone.menu.Section;
import com.elvovia.phone.utils.DropboxMediaHelper;
import com.elvovia.phone.utils.RemotePreferences;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.droidupnp.DrawerFragment;

public class MainActivity extends ActionBarActivity implements SearchListener, Observer {

    static final String logTag = MainActivity.class.getSimpleName();
    private CharSequence title;
    private DrawerFragment drawerFragment;

    /**
     * Comes from App.getInstance().acquireController() and may be null; each use in this class
     * checks for null first. It is paired with App.getInstance().release() in onDestroy.
     */
    private org.droidupnp.a.b.a_2 controller;
    /**
     * Cached result of controller.d(). refreshConnectionState replaces it only when it is null or
     * renderer.a(...) returns false, and clears it when the controller reports none.
     */
    private org.droidupnp.model.b.p renderer;
    /**
     * Mirrors whether the last refreshConnectionState call found a renderer.
     */
    private boolean rendererConnected;

    /**
     * Menu Adapter Variables
     **/
    MainMenuAdapter menuAdapter;

    /**
     * DropBox Variables to handle Dropbox Library
     ***/
    public static boolean dropboxPending = false;
    /**
     * Set to the newest MainActivity in onCreate, because launchDropboxChooser is static and needs
     * an activity to launch from and to receive the result.
     */
    private static Activity currentActivity;

    /**
     * UI Variables
     **/
    private GridView mainMenu;
    private View headerView;
    TextView statusLabel;
    Handler handler;
    /**
     * The one timeout that scheduleTimeout has queued. The reference is kept so that it can be
     * removed before a replacement is posted.
     */
    private Runnable timeoutTask;
    AlertDialog connectionFailedDialog;
    ProgressDialog bindingDialog;
    /**
     * Non-null only while the dialog is showing, so the field also acts as the guard against
     * opening a second copy.
     */
    ProgressDialog dropboxProgressDialog;

    /**
     * Broadcast receivers for connection state actions
     */
    private BroadcastReceiver pingWorkedReceiver;
    /**
     * pingFailedReceiver and closeFailedReceiver live from onCreate to onDestroy. The other five
     * receivers are registered only between onResume and onPause.
     */
    private BroadcastReceiver pingFailedReceiver;
    private BroadcastReceiver remoteFoundReceiver;
    private BroadcastReceiver remoteNotFoundReceiver;
    private BroadcastReceiver closeFailedReceiver;
    private BroadcastReceiver noPreviousDevicesReceiver;
    private BroadcastReceiver bindingReceiver;

    AboutDialog aboutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bgh);

        rendererConnected = false;
        currentActivity = this;

        // Acquired before the adapter and receivers are built, so refreshConnectionState can read
        // it on the first resume.
        controller = App.getInstance().acquireController();
        if (controller != null) controller.a((Observer) this);

        mainMenu = (GridView) findViewById(R.id.mainMenu);
        // The adapter must exist before onResume, since refreshConnectionState sets its flags
        // without a null check.
        menuAdapter = new MainMenuAdapter(this, buildMenuItems(), getFragmentManager());
        mainMenu.setAdapter(menuAdapter);

        aboutDialog = new AboutDialog(this);


        /** Setting Custom Action Bar **/
        headerView = getLayoutInflater().inflate(R.layout.actnbar_bgh_header, null);
        headerView.findViewById(R.id.setting_btn).setOnClickListener(new SettingsOpenListener(this));
        headerView.findViewById(R.id.bgh_logo).setOnClickListener(new MainShowDialogClickListener(this));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(headerView);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.app_background));
        getSupportActionBar().setElevation(50);
        statusLabel = (TextView) headerView.findViewById(R.id.status_lbl);

        /** Initialize Drawer Fragment**/
        if (getSupportFragmentManager().findFragmentById(R.id.navigation_drawer) instanceof DrawerFragment) {
            drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            title = getTitle();
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Locked closed, so a swipe cannot open the drawer; together with the hidden fragment
            // menu, the grid stays the only navigation.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerFragment.a(R.id.navigation_drawer, drawer);
            drawerFragment.setMenuVisibility(false);
        }
        drawerFragment.a();

        /** Handle UI **/
        handler = new Handler();
        // Built once and kept in connectionFailedDialog instead of being rebuilt for each failure.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.connection_failed_dialog_title);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setMessage(R.string.connection_failed_dialog_text);
        dialogBuilder.setPositiveButton(R.string.connection_failed_dialog_ok, new DialogDismissClickListener(this));
        connectionFailedDialog = dialogBuilder.create();

        /** Init Broadcast Receivers **/
        initReceivers();
        // Registered once here and unregistered in onDestroy, so failures are handled while paused.
        registerReceiver(pingFailedReceiver, new IntentFilter(getString(R.string.action_ping_failed)));
        registerReceiver(closeFailedReceiver, new IntentFilter(getString(R.string.action_close_failed_dialog)));
        // Adds this activity as a listener on the ping service, which is what makes onStateChanged
        // run. onDestroy removes it with the same null check.
        if (App.pingService != null) App.pingService.addListener(this);

        // Has to come after the Handler is created above, because showStatusMessage posts to it.
        // Its delay of 0 turns into the 20000 ms default.
        showStatusMessage(getResources().getString(R.string.status_lbl_searching));

    }

    /**
     * Creates all seven receivers before any registerReceiver call in onCreate or onResume uses
     * them.
     */
    private void initReceivers() {

        noPreviousDevicesReceiver = new NoPreviousDeviceReceiver(this);
        pingWorkedReceiver = new MainPingWorkedReceiver(this);

        closeFailedReceiver = new CloseDialogReceiver(this);
        bindingReceiver = new MainBindingReceiver(this);
        pingFailedReceiver = new MainPingFailedReceiver(this);
        remoteFoundReceiver = new RemoteControlFoundReceiver(this);
        remoteNotFoundReceiver = new MainNotFoundReceiver(this);
    }

    /**
     * Sets first-dialog-shown and clears force-first-dialog before showing the dialog. The check
     * in refreshConnectionState then fails on later resumes, so the dialog appears at most once
     * per forced request.
     */
    final void showNoPreviousDeviceDialog() {
        Log.v(logTag, "Not previous devices on Main");
        RemotePreferences.setFirstDialogShown(true);
        RemotePreferences.setForceFirstDialog(false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.no_previous_device_dialog_title);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setMessage(R.string.no_previous_device_dialog_text_not_found);
        dialogBuilder.setPositiveButton(R.string.no_previous_device_dialog_yes, new MainDialogOkListener(this));
        dialogBuilder.setNegativeButton(R.string.no_previous_device_dialog_no, new MainDialogDismissListener(this));
        dialogBuilder.create().show();
    }

    /**
     * Building menu items here for main grid
     **/
    private ArrayList<MenuItem> buildMenuItems() {
        // List order is grid order. Each entry ties a label, an icon and a Section.
        ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

        menuItems.add(new MenuItem(R.string.remote_control, R.drawable.btn_menu_remote_control, Section.REMOTE));
        menuItems.add(new MenuItem(R.string.videos, R.drawable.btn_menu_video, Section.VIDEOS));
        menuItems.add(new MenuItem(R.string.music, R.drawable.btn_menu_music, Section.MUSIC));
        menuItems.add(new MenuItem(R.string.pictures, R.drawable.btn_menu_pics, Section.PICTURES));
        menuItems.add(new MenuItem(R.string.network, R.drawable.btn_menu_network, Section.RED));
        menuItems.add(new MenuItem(R.string.drop_box, R.drawable.btn_menu_dropbox, Section.DROP_BOX));

        return menuItems;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty; the controls
        // live in the custom header.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        Log.v(logTag, "Resume activity");

        // Broadcasts for these five actions are missed while the activity is paused.
        registerReceiver(pingWorkedReceiver, new IntentFilter(getString(R.string.action_ping_worked)));
        registerReceiver(bindingReceiver, new IntentFilter(getString(R.string.action_binding)));
        registerReceiver(remoteFoundReceiver, new IntentFilter(getString(R.string.action_remote_control_found)));
        registerReceiver(remoteNotFoundReceiver, new IntentFilter(getString(R.string.action_remote_control_not_found)));
        registerReceiver(noPreviousDevicesReceiver, new IntentFilter(getString(R.string.action_no_previous_devices)));

        // Runs after registration, so every resume shows the controller's current renderer.
        refreshConnectionState();

        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v(logTag, "Pause activity");

        // Unregisters exactly the five receivers that onResume registered. Unregistering
        // pingFailedReceiver here as well would make the onDestroy call fail.
        unregisterReceiver(pingWorkedReceiver);
        unregisterReceiver(remoteFoundReceiver);
        unregisterReceiver(remoteNotFoundReceiver);
        unregisterReceiver(noPreviousDevicesReceiver);
        unregisterReceiver(bindingReceiver);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(pingFailedReceiver);
        unregisterReceiver(closeFailedReceiver);
        if (App.pingService != null) App.pingService.removeListener(this);
        // Balances acquireController from onCreate.
        App.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    /**
     * Syncs the cached renderer and the menu adapter flags with the controller, then updates the
     * status label. With no controller, or when controller.d() returns null, the grid is marked as
     * device-not-found.
     */
    public void refreshConnectionState() {

        // A controller that exists but whose d() returns null takes this branch, the same as
        // having no controller.
        if (controller == null || controller.d() == null) {
            if (renderer != null) {
                Log.i(logTag, "Current renderer have been removed");
                renderer = null;
            }
            rendererConnected = false;
            menuAdapter.setDeviceFound(false);
            menuAdapter.setDisconnected(true);
            // The dialog needs both conditions: force-first-dialog is set and the dialog has not
            // been shown yet.
            if (RemotePreferences.getForceFirstDialog() && !RemotePreferences.getFirstDialogShown()) {
                showNoPreviousDeviceDialog();
            }
        } else {
            // Keeps the cached renderer unless it is null or renderer.a(...) returns false for
            // App.upnpController.d(); in either case it is fetched again from controller.d().
            if (renderer == null || !renderer.a(App.upnpController.d())) {
                renderer = controller.d();
            }

            // Found and connected are set first; the address and port checks below may then set
            // disconnected again.
            if (renderer != null) {
                rendererConnected = true;
                menuAdapter.setDeviceFound(true);
                menuAdapter.setDisconnected(false);

                String address = renderer.m();
                // A null or empty address leaves the connected state as it is. Only a non-empty
                // value with no host marks disconnected: for example "abc" parses as a relative
                // Uri whose getHost() is null.
                if (address != null && !address.isEmpty()) {
                    Uri uri = Uri.parse(address);
                    if (uri == null || uri.getHost() == null) {
                        menuAdapter.setDisconnected(true);
                    }
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
                // 0 is also the default when the key is missing, so a never-saved port counts as
                // incompatible. Any other value counts as compatible, and the status then reads
                // disconnected or bound.
                int savedPort = prefs.getInt("pref_saved_port", 0);
                if (savedPort == 0) {
                    menuAdapter.setCompatible(false);
                    showDelayedStatus(getResources().getString(R.string.status_lbl_uncompatible));
                } else {
                    menuAdapter.setCompatible(true);
                    // Reads the flag set just above from the address check.
                    if (menuAdapter.isDisconnected()) {
                        showDelayedStatus(getResources().getString(R.string.status_lbl_disconnected));
                    } else {
                        showDelayedStatus(getResources().getString(R.string.status_lbl_bound));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        if (requestCode != DropboxActivity.DBX_CHOOSER_REQUEST) return; //Check it's the response to our request
        if (resultCode != Activity.RESULT_OK) return; //Check it was successful

        // Only RESULT_OK responses to DBX_CHOOSER_REQUEST get this far.
        handleDropboxResult(data);
    }

    /**
     * Chooses filter preferences from the runtime type of the resource, then starts LocalFilesMain
     * and gives the resource to its static playInBackground. A type that matches none of the three
     * branches keeps the saved filter preferences.
     */
    void sendDropboxItem(org.droidupnp.model.b.a.c_2 resource) {
        Log.v(logTag, "Sending dropbox item");
        RemotePreferences.setRendererFragmentHidden(false);

        // apply filters
        if (resource instanceof org.droidupnp.model.cling.a.h) {
            menuAdapter.saveFilterPrefs(true, false, false, false);
        } else if (resource instanceof org.droidupnp.model.cling.a.a_2) {
            menuAdapter.saveFilterPrefs(false, false, true, true);
        } else if (resource instanceof org.droidupnp.model.cling.a.g) {
            menuAdapter.saveFilterPrefs(false, true, false, false);
        }

        startActivity(new Intent(getApplication(), LocalFilesMain.class));
        LocalFilesMain.playInBackground(resource);
    }

    private void handleDropboxResult(Intent data) {
        // Reads the picked item from the returned Intent.
        DbxChooser.Result result = new DbxChooser.Result(data);

        Log.v(logTag, "Result ok on dropbox");

        // The dialog is shown on the UI thread before the worker thread starts, so it is up while
        // DropboxSaveRunnable works off the main thread.
        showDropboxProgress();
        new Thread(new DropboxSaveRunnable(this, result)).start();
    }

    /**
     * Does nothing unless dropboxPending is set. It launches the chooser from currentActivity and
     * then clears the flag, so one request causes at most one launch; the result comes back
     * through onActivityResult with DBX_CHOOSER_REQUEST.
     */
    public static void launchDropboxChooser() {
        if (dropboxPending) {
            DbxChooser dbChooser = DropboxMediaHelper.createChooser(currentActivity, "YOUR_DROPBOX_APP_KEY");

            DropboxMediaHelper.launchChooser(currentActivity, dbChooser, DropboxActivity.DBX_CHOOSER_REQUEST);
            dropboxPending = false;
        }
    }

    public void showDropboxProgress() {
        if (dropboxProgressDialog == null) {
            // Indeterminate and not cancelable (arguments true, false), so only
            // hideDropboxProgress or the dismiss listener closes it.
            dropboxProgressDialog = ProgressDialog.show(this, getString(R.string.dropbox_loading_title),
                    getString(R.string.dropbox_loading_text), true, false);

            dropboxProgressDialog.setOnCancelListener(new ClearDialogOnCancel(this));
            dropboxProgressDialog.setOnDismissListener(new ClearDialogOnDismiss(this));
        }
    }

    public void hideDropboxProgress() {
        if (dropboxProgressDialog != null) {
            dropboxProgressDialog.dismiss();
            // Cleared so the next showDropboxProgress call builds a new dialog.
            dropboxProgressDialog = null;
        }

    }

    /**
     * Posts the label update and schedules the timeout with 0, which scheduleTimeout turns into
     * 20000 ms. showDelayedStatus is the same but uses 4000 ms.
     */
    void showStatusMessage(String text) {
        handler.post(new ShowStatusRunnable(this, text));
        scheduleTimeout(0);
    }

    final void showDelayedStatus(String text) {
        handler.post(new ShowStatusRunnable(this, text));
        scheduleTimeout(4000);
    }

    public void scheduleTimeout(int delay) {
        // Any non-positive delay means 20000 ms: 0 becomes 20000, while 4000 stays 4000.
        if (delay <= 0) delay = 20000;
        // Cancel the previously scheduled timeout before scheduling a new one
        if (timeoutTask != null) handler.removeCallbacks(timeoutTask);
        // removeCallbacks matches the runnable instance, so the old one has to be removed before
        // this field is overwritten; otherwise it could no longer be cancelled.
        timeoutTask = new MainStatusHideRunnable(this);
        handler.postDelayed(timeoutTask, delay);
    }

    public void showBindingDialog() {
        if (bindingDialog == null) {
            // Indeterminate and cancelable (true, true), unlike the Dropbox dialog.
            bindingDialog = ProgressDialog.show(this, getString(R.string.binding),
                    getString(R.string.binding_wait), true, true);

            bindingDialog.setOnCancelListener(new MainDialogCancelListener(this));
            bindingDialog.setOnDismissListener(new ClearBindingDialogOnDismiss(this));
        }
    }

    public void hideBindingDialog() {
        if (bindingDialog != null) {
            bindingDialog.dismiss();
            bindingDialog = null;
        }
    }

    @Override
    public void onStateChanged() {
        // Posted to handler, which runs the runnable on the thread that created it in onCreate.
        handler.post(new MainSearchingStatusRunnable(this));
    }
}

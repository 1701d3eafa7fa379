/*
 * Shows network media browsing through a ContentDirectoryFragment. onCreate sets three
 * content-directory preferences so the browser is on network content, and passes null to
 * App.upnpController.b. Each resume registers the ping-failed receiver and refreshes through
 * App.upnpController.c().a() and the fragment's c(); onPause unregisters the receiver. The
 * fragment is kept in a static field that getContentDirectoryFragment exposes, and the back key
 * asks the fragment before leaving.
 */
package com.elvovia.phone.activities;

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

public class NetworkFilesMain extends ControlActivity {

    /**
     * Static, and overwritten in each onCreate, so it refers to the fragment of the most recently
     * created instance.
     */
    private static ContentDirectoryFragment contentDirectoryFragment;

    public static org.droidupnp.a.b.a_2 controllerService = null;
    public static org.droidupnp.model.b.j rendererRef = null;

    private static Menu optionsMenu = null;
    public static ContentDirectoryFragment getContentDirectoryFragment() {
        return contentDirectoryFragment;
    }

    private BroadcastReceiver pingFailedReceiver;
    AboutDialog aboutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Init Activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        contentDirectoryFragment = (ContentDirectoryFragment) getSupportFragmentManager().findFragmentById(R.id.content_directory);
        aboutDialog = new AboutDialog(this);

        // Show network content by default
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_contentDirectoryService", true);
        editor.putBoolean("pref_contentDirectoryJustLocal", false);
        editor.putBoolean("pref_contentDirectoryNetwork", true);
        // commit writes the values before returning, so they are stored by the time onResume
        // refreshes.
        editor.commit();

        pingFailedReceiver = new NetworkFilesPingFailedReceiver(this);
        App.upnpController.b((org.droidupnp.model.b.p) null);
    }

    @Override
    public void onResume() {
        Log.v("Main", "Resume activity");

        registerReceiver(pingFailedReceiver, new IntentFilter(getString(R.string.action_ping_failed)));
        // Runs after the receiver is registered, so a ping failure during the refresh is still
        // caught.
        refreshContentDirectory();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v("Main", "Pause activity");

        unregisterReceiver(pingFailedReceiver);
        super.onPause();
    }

    public void refreshContentDirectory() {
        App.upnpController.c().a();
        ContentDirectoryFragment contentFragment = getContentDirectoryFragment();
        // Null when the layout has no content_directory fragment; then only the controller refresh
        // happens.
        if (contentFragment != null)
            contentFragment.c();
    }
    public void setupActionBar() {

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionBar = getLayoutInflater().inflate(R.layout.actnbar_bgh_header_upnp, null);

        actionBar.findViewById(R.id.quit_btn).setOnClickListener(new NetworkFilesCloseListener(this));
        actionBar.findViewById(R.id.bgh_logo).setOnClickListener(new NetworkFilesDialogClickListener(this));

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(actionBar);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.app_background));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setElevation(50);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The custom bar is set up here, so it is applied again each time the options menu is
        // created.
        setupActionBar();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ContentDirectoryFragment contentFragment = getContentDirectoryFragment();
        // Back leaves the screen only when there is no fragment or when contentFragment.b() returns
        // true. Otherwise the press is consumed.
        if (contentFragment == null || contentFragment.b()){
            super.onBackPressed();
        }
    }
}

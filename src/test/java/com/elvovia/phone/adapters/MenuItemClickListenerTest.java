/*
 * Exercises the click handling of the main menu grid. With a bound TV, each of the six buttons
 * starts its section; the media buttons first write three content-type filter flags to the default
 * preferences, and the sixth starts a content picker for a result. The second case walks the gates
 * that button 0 meets before opening the remote: device not found, not compatible, then
 * disconnected, each answered through its alert dialog. main() stores a last-renderer id before
 * building MainActivity, and tap() builds a grid cell, clicks it and returns whatever activity was
 * started.
 */
package com.elvovia.phone.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.Tv;
import com.elvovia.phone.activities.LocalFilesMain;
import com.elvovia.phone.activities.MainActivity;
import com.elvovia.phone.activities.NetworkFilesMain;
import com.elvovia.phone.activities.RemoteActivity;
import com.elvovia.phone.activities.SettingActivity;
import com.elvovia.phone.activities.SettingDeviceActivity;

import org.droidupnp.a.b.a_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuItemClickListenerTest {

    /** With a bound TV each grid button opens its section, media ones with their filters saved. */
    @Test
    public void eachSectionOpensWithItsFilters() {
        // With a TV bound, no gate dialog stands between a tap and its section.
        Tv.bind();
        MainActivity main = main();
        assertEquals(RemoteActivity.class.getName(), tap(main, 0).getComponent().getClassName());
        assertEquals(LocalFilesMain.class.getName(), tap(main, 1).getComponent().getClassName());
        // filters() reports video, image and audio in that order; button 1 leaves only video on.
        assertEquals("true false false", filters());
        // The intents of buttons 2 and 3 are not checked, only the flags they save: audio alone,
        // then image alone.
        tap(main, 2);
        assertEquals("false false true", filters());
        tap(main, 3);
        assertEquals("false true false", filters());
        assertEquals(NetworkFilesMain.class.getName(), tap(main, 4).getComponent().getClassName());
        tap(main, 5);
        // Button 5 is started for a result with request code 11 and the GET_CONTENT action.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertEquals(11, chooser.requestCode);
    }

    /** The gates in order: not found, not compatible, disconnected, each with its dialog and buttons. */
    @Test
    public void gatesAskBeforeOpening() {
        Tv.device();
        MainActivity main = main();
        // With no bound TV the first gate shows; its positive button leads to device settings, and
        // its negative button still opens the remote.
        assertEquals(SettingDeviceActivity.class.getName(), gate(main, R.string.open_settings_dialog_text_not_found, AlertDialog.BUTTON_POSITIVE));
        assertEquals(RemoteActivity.class.getName(), gate(main, R.string.open_settings_dialog_text_not_found, AlertDialog.BUTTON_NEGATIVE));
        Tv.bind();
        // A saved port of 0 followed by a refresh puts MainActivity in the not-compatible state.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("pref_saved_port", 0).commit();
        main.refreshConnectionState();
        // In this state the positive button starts nothing and the dialog is closed.
        assertNull(gate(main, R.string.open_settings_dialog_text_not_compatible, AlertDialog.BUTTON_POSITIVE));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Binding again restores the port, and the ping-failed broadcast then gives the
        // disconnected gate, whose positive button opens the general settings.
        Tv.bind();
        main.refreshConnectionState();
        main.sendBroadcast(new Intent(main.getString(R.string.action_ping_failed)));
        Tv.idle();
        assertEquals(SettingActivity.class.getName(), gate(main, R.string.open_settings_dialog_text_disconnected, AlertDialog.BUTTON_POSITIVE));
        assertEquals(RemoteActivity.class.getName(), gate(main, R.string.open_settings_dialog_text_disconnected, AlertDialog.BUTTON_NEGATIVE));
    }

    private static MainActivity main() {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putString(a_2.PREF_LAST_RENDERER, "uuid:gone").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tv.idle();
        return main;
    }

    private static String gate(MainActivity main, int message, int button) {
        // Button 0 must start nothing at first, because a gate dialog appears instead.
        assertNull(tap(main, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        Tv.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Null when the chosen button started no activity.
        return started == null ? null : started.getComponent().getClassName();
    }

    private static Intent tap(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.mainMenu);
        // The cell is built fresh with a null convertView and is not attached to the grid, so the
        // click reaches only a listener set on the cell view itself.
        grid.getAdapter().getView(position, null, grid).performClick();
        Tv.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String filters() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        // Each flag reads false when it was never written.
        return prefs.getBoolean("pref_contentDirectoryService_video", false) + " "
                + prefs.getBoolean("pref_contentDirectoryService_image", false) + " "
                + prefs.getBoolean("pref_contentDirectoryService_audio", false);
    }
}

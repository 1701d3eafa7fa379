/*
 * Covers MainActivity's action bar header, menu grid, about dialog and status label. The first
 * test sends the connection broadcasts in order (binding, remote control found, ping failed, not
 * found) and checks the label text and the binding dialog after each one. It then checks that the
 * label hides between 3.9 and 4.1 seconds of looper time. The second test calls
 * refreshConnectionState once per state: no TV with a forced first dialog, a controller with no
 * host, a saved port of 0, and a bound TV. The helpers run the main looper after each step, so
 * receivers and posted work finish before the status is read.
 */
package com.elvovia.phone.activities;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.Tv;
import com.elvovia.phone.utils.RemotePreferences;

import java.time.Duration;

import org.droidupnp.a.b.a_2;
import org.droidupnp.model.b.p;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Header and grid show, settings and about open, the status follows the connection and hides. */
    @Test
    public void mainShowsHeaderGridAboutAndConnectionStatus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tv.idle runs the startup work posted on the main looper before the header is checked.
        Tv.idle();
        View header = main.getSupportActionBar().getCustomView();
        for (int id : new int[] {R.id.setting_btn, R.id.bgh_logo, R.id.status_lbl})
            assertTrue(header.findViewById(id).isShown());
        assertEquals(6, ((GridView) main.findViewById(R.id.mainMenu)).getAdapter().getCount());
        // No TV is bound yet, so the label starts at searching.
        assertStatus(main, R.string.status_lbl_searching);
        header.findViewById(R.id.setting_btn).performClick();
        assertEquals(SettingDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.bgh_logo).performClick();
        assertTrue(main.aboutDialog.isShowing());
        // The dialog shows the same version name as the About screen, and the first child of the
        // same parent must hold the app name.
        TextView version = (TextView) main.aboutDialog.findViewById(R.id.txt_version_name);
        assertEquals("1.0", version.getText().toString());
        assertEquals(main.getString(R.string.app_name), ((TextView) ((ViewGroup) version.getParent()).getChildAt(0)).getText().toString());
        main.aboutDialog.findViewById(R.id.btn_close).performClick();
        assertFalse(main.aboutDialog.isShowing());

        // The binding broadcast must show the binding dialog; the dialog is kept so the test can
        // check that it closes once the TV is found.
        send(main, new Intent(main.getString(R.string.action_binding)));
        assertStatus(main, R.string.status_lbl_binding);
        Dialog binding = main.bindingDialog;
        assertTrue(binding.isShowing());
        Tv.bind();
        // The found URL points at the fake TV's port and ends with a slash.
        send(main, new Intent(main.getString(R.string.action_remote_control_found))
                .putExtra(main.getString(R.string.action_remote_control_found_url_prm), "http://127.0.0.1:" + Tv.get().port() + "/"));
        assertStatus(main, R.string.status_lbl_bound);
        assertFalse(binding.isShowing());
        send(main, new Intent(main.getString(R.string.action_ping_failed)));
        assertStatus(main, R.string.status_lbl_disconnected);
        send(main, new Intent(main.getString(R.string.action_remote_control_not_found)));
        assertStatus(main, R.string.status_lbl_uncompatible);
        // After the last status change the label stays visible through 3900 ms and must be hidden
        // by 4100 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(View.VISIBLE, main.statusLabel.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, main.statusLabel.getVisibility());
    }

    /** refreshConnectionState: no TV (no-previous-device dialog once when forced), no host, port 0, bound. */
    @Test
    public void refreshConnectionStateSetsTheStatusOfEachCase() {
        // Forcing the first dialog and remembering a renderer uuid that no device has makes
        // startup show the not-found dialog.
        RemotePreferences.setForceFirstDialog(true);
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putString(a_2.PREF_LAST_RENDERER, "uuid:gone").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tv.idle();
        assertStatus(main, R.string.status_lbl_searching);
        assertEquals(main.getString(R.string.no_previous_device_dialog_text_not_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A second refresh with no TV must not open the dialog again, so only one dialog has ever
        // been shown.
        main.refreshConnectionState();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        App.upnpController.setController(new p("TV", null, "tv-without-host", null, "x", null));
        // With the host-less controller set above and port 8060 saved, the refresh must report
        // disconnected; the port is committed before the refresh reads it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("pref_saved_port", 8060).commit();
        refresh(main);
        assertStatus(main, R.string.status_lbl_disconnected);
        // A saved port of 0 must report uncompatible instead.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("pref_saved_port", 0).commit();
        refresh(main);
        assertStatus(main, R.string.status_lbl_uncompatible);
        // Binding the fake TV must make the same refresh report bound.
        Tv.bind();
        refresh(main);
        assertStatus(main, R.string.status_lbl_bound);
    }

    /**
     * The looper is run after the refresh so any work it posts has finished before the status is
     * read.
     */
    private static void refresh(MainActivity main) {
        main.refreshConnectionState();
        Tv.idle();
    }

    private static void send(MainActivity main, Intent intent) {
        main.sendBroadcast(intent);
        Tv.idle();
    }

    /**
     * Both the text and the visibility are checked, because the label hides itself later.
     */
    private static void assertStatus(MainActivity main, int text) {
        assertEquals(main.getString(text), main.statusLabel.getText().toString());
        assertEquals(View.VISIBLE, main.statusLabel.getVisibility());
    }
}

/*
 * Tests the connection watch from start to end. With a bound TV and four screens open, the ping
 * alarm set by startPing is fired by hand, and the test waits for a ping-worked broadcast whose
 * host extra is 127.0.0.1. It then sends a ping-failed broadcast and checks that every open screen
 * reacts: Main shows disconnected and its failure dialog, the TV screens finish, the controller is
 * cleared and no alarm stays scheduled. A device settings screen opened afterwards must show its
 * own failure dialog, even for a failure broadcast with no host extra.
 */
package com.elvovia.phone.activities;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.Tv;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionWatchTest {

    /** The ping alarm pings the TV; a failed ping shows disconnected and closes the TV screens. */
    @Test
    public void pingAlarmPingsTheTvAndAFailedPingShowsDisconnected() throws Exception {
        App app = App.getInstance();
        Tv.bind();
        // All four screens are created before any failure, so each of them exists to react to the
        // broadcast below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        LocalFilesMain local = Robolectric.buildActivity(LocalFilesMain.class).setup().get();
        NetworkFilesMain network = Robolectric.buildActivity(NetworkFilesMain.class).setup().get();
        app.startPing();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Robolectric never fires alarms on its own, so the PendingIntent of the alarm set by
        // startPing is sent directly to stand in for the alarm going off.
        alarms.getNextScheduledAlarm().operation.send();
        String worked = app.getString(R.string.action_ping_worked);
        // The recorded broadcasts are copied into a new list, so each poll streams over a snapshot
        // of them.
        Tv.await(() -> new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream().anyMatch(i -> worked.equals(i.getAction())
                && "127.0.0.1".equals(i.getStringExtra(app.getString(R.string.action_ping_worked_host_prm)))));

        app.sendBroadcast(new Intent(app.getString(R.string.action_ping_failed))
                .putExtra(app.getString(R.string.action_ping_failed_host_prm), "127.0.0.1"));
        // Tv.idle is called so the failure broadcast is handled before the checks read any screen
        // state.
        Tv.idle();
        assertEquals(app.getString(R.string.status_lbl_disconnected), main.statusLabel.getText().toString());
        assertTrue(main.connectionFailedDialog.isShowing());
        assertTrue(remote.isFinishing() && local.isFinishing() && network.isFinishing());
        assertNull(App.upnpController.getController());
        // Null here means the failure also cancelled the ping alarm that startPing scheduled.
        assertNull(alarms.getNextScheduledAlarm());

        SettingDeviceActivity device = Robolectric.buildActivity(SettingDeviceActivity.class).setup().get();
        // This failure carries no host extra, so the settings screen must react without one.
        app.sendBroadcast(new Intent(app.getString(R.string.action_ping_failed)));
        Tv.idle();
        assertTrue(device.failureDialog.isShowing());
    }
}

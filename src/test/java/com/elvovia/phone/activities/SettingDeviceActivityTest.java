/*
 * Opens the device settings screen against the test TV from the Tv helper. It checks that picking
 * the listed device shows a binding progress dialog, sends the expected SEARCH request, saves the
 * TV's port in the default preferences, shows the bound status and hands the device to
 * App.upnpController. The second case first broadcasts the not-found action, which must show the
 * incompatible status, and then checks that a later pick still binds.
 */
package com.elvovia.phone.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingDeviceActivityTest {

    /** Picking the TV binds its remote: search on 50020, port saved, status bound. */
    @Test
    public void pickingTheTvBindsItsRemote() {
        Tv.device();
        pickTvAndExpectBound(Robolectric.buildActivity(SettingDeviceActivity.class).setup().get());
    }

    /** A TV found not compatible stops the pings; the next pick still binds. */
    @Test
    public void aPickAfterANotCompatibleOneBinds() {
        Tv.device();
        SettingDeviceActivity activity = Robolectric.buildActivity(SettingDeviceActivity.class).setup().get();
        // Tv.idle lets the broadcast receiver run before the status label is read.
        activity.sendBroadcast(new Intent(activity.getString(R.string.action_remote_control_not_found)));
        Tv.idle();
        assertEquals(activity.getString(R.string.status_lbl_uncompatible), activity.statusLabel.getText().toString());
        pickTvAndExpectBound(activity);
    }

    private static void pickTvAndExpectBound(SettingDeviceActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.device_list);
        // Discovery does not finish during setup, so the test waits until exactly one device is
        // listed before clicking it.
        Tv.await(() -> list.getCount() == 1);
        // The recorded requests are cleared before the click, so the SEARCH expected below comes
        // from this pick.
        Tv.clear();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Tv.idle();
        ProgressDialog binding = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.binding), shadowOf(binding).getTitle().toString());
        Tv.expect("SEARCH hisense:ecp");
        // pref_saved_port defaults to 0 here, so the wait ends only once the TV's own port has
        // been written.
        Tv.await(() -> PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_saved_port", 0) == Tv.get().port());
        Tv.await(() -> activity.getString(R.string.status_lbl_bound).equals(activity.statusLabel.getText().toString()));
        // The bound controller must report the same m() as the test device.
        assertEquals(Tv.device().m(), App.upnpController.getController().m());
        assertFalse(binding.isShowing());
    }
}

package com.elvovia.phone;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Android creates App from the manifest and it sets everything up on the Wi-Fi address. */
    @Test
    public void startSetsUpServicesOnTheWifiAddress() throws Exception {
        App app = App.getInstance();
        assertNotNull(app);
        assertNotNull(App.appData);
        assertNotNull(App.upnpFactory);
        assertNotNull(App.upnpController);
        assertNotNull(App.pingService);
        assertEquals("127.0.0.1", App.getLocalAddress().getHostAddress());

        app.startPing();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The next alarm's repeat interval must equal the ping_interval integer resource.
        assertEquals(app.getResources().getInteger(R.integer.ping_interval), alarm.interval);
        app.stopPing();
        // After stopPing, no alarm at all may remain scheduled.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    /** The display name joins the app name, the device name setting and the local address. */
    @Test
    public void displayNameJoinsAppNameDeviceNameAndAddress() {
        // commit writes synchronously, so getDisplayName reads the new name at once.
        android.preference.PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit()
                .putString("pref_device_name", "Kitchen phone").commit();
        // Expected shape: app name, '-', device name, '/', local address.
        assertEquals("Elvovia Remote-Kitchen phone/127.0.0.1", App.getInstance().getDisplayName());
    }
}

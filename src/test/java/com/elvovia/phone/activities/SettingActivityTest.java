/*
 * Checks the settings screen's two-row list and its header. Row 0 starts the device settings
 * activity, row 1 and the header logo both show the about dialog, and the quit button finishes the
 * activity.
 */
package com.elvovia.phone.activities;

import android.view.View;
import android.widget.ListView;

import com.elvovia.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Select device opens device settings, about and the logo show about, quit closes. */
    @Test
    public void rowsOpenDeviceSettingsAndAboutAndQuitCloses() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.lv_settings);
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(0);
        // getNextStartedActivity takes the started intent off Robolectric's queue, so only the
        // intent from this click is inspected.
        assertEquals(SettingDeviceActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The dialog must still be hidden after the first row, so the later showing comes only
        // from row 1.
        assertFalse(settings.aboutDialog.isShowing());
        shadowOf(list).performItemClick(1);
        assertTrue(settings.aboutDialog.isShowing());
        // The dialog is dismissed first, so the logo click must show it again for the next
        // assertion to mean anything.
        settings.aboutDialog.dismiss();
        View header = settings.getSupportActionBar().getCustomView();
        header.findViewById(R.id.bgh_logo).performClick();
        assertTrue(settings.aboutDialog.isShowing());
        header.findViewById(R.id.quit_btn).performClick();
        assertTrue(settings.isFinishing());
    }
}

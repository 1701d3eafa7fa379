/*
 * Clicks each of the three tiles in Home's grid and checks the intent each one starts, or that
 * Home finishes. Tile 1 must start HelpActivity with exactly FLAG_ACTIVITY_NO_HISTORY and no other
 * flag, and tile 2 must start SettingDeviceActivity. Tile 0 finishes Home, so it is clicked last.
 */
package com.elvovia.phone.activities;

import android.content.Intent;
import android.widget.GridView;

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
public class HomeActivityTest {

    /** Help opens without history, settings opens device settings, remote closes Home. */
    @Test
    public void tilesOpenHelpAndSettingsAndRemoteCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gv_home_thumb);
        assertEquals(3, grid.getCount());
        // performItemClick takes a view, a position and an id; no row view is needed, so null is
        // passed.
        grid.performItemClick(null, 1, 1);
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, help.getFlags());
        grid.performItemClick(null, 2, 2);
        assertEquals(SettingDeviceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
        grid.performItemClick(null, 0, 0);
        assertTrue(home.isFinishing());
    }
}

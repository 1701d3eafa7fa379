package com.elvovia.phone.activities;

import android.content.Intent;
import android.widget.ListView;

import com.elvovia.phone.R;
import com.elvovia.phone.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkFilesMainTest {

    /** J14: the TV's content directory is listed by name; a failed ping closes the screen. */
    @Test
    public void listsContentDirectoriesAndClosesOnFailedPing() {
        Tv.device();
        NetworkFilesMain activity = Robolectric.buildActivity(NetworkFilesMain.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        Tv.await(() -> list.getCount() == 1 && Tv.get().friendlyName.equals(list.getAdapter().getItem(0)));
        activity.sendBroadcast(new Intent(activity.getString(R.string.action_ping_failed)));
        Tv.idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens the remote screen at group page 1 and checks that OK, back, TV, media and the four arrow
 * buttons each send their key name. The arrows must arrive as cur_up, cur_down, cur_left and
 * cur_right.
 */
package com.elvovia.phone.e;

import com.elvovia.phone.R;
import com.elvovia.phone.Remote;
import com.elvovia.phone.activities.RemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DirectionAmrSouthPageTest {

    /** The direction page's arrows (through the LiteralTable), OK, back, TV and media send their keys. */
    @Test
    public void directionPageSendsArrowsAndKeys() {
        ActivityController<RemoteActivity> c = Remote.open();
        Remote.keys(Remote.page(c.get(), 1), R.id.btn_ok, "ok", R.id.btn_back, "back", R.id.btn_tv, "tv",
                R.id.btn_hi_media, "media", R.id.btn_up, "cur_up", R.id.btn_down, "cur_down", R.id.btn_left,
                "cur_left", R.id.btn_right, "cur_right");
        Remote.close(c);
    }
}

/*
 * Opens the remote screen and, on group page 0, checks through Remote.keys that each channel and
 * volume button sends its named key. It then checks that the number-pad popup opens showing the
 * num_amr layout.
 */
package com.elvovia.phone.e;

import android.widget.PopupWindow;

import com.elvovia.phone.R;
import com.elvovia.phone.Remote;
import com.elvovia.phone.activities.RemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelAmrSouthPageTest {

    /** The channel page's buttons send their keys and its number-pad button opens the number pad. */
    @Test
    public void channelPageSendsKeysAndOpensNumberPad() {
        ActivityController<RemoteActivity> c = Remote.open();
        // Remote.keys takes the page followed by pairs of a view id and the key name that button
        // must send.
        Remote.keys(Remote.page(c.get(), 0), R.id.btn_ch_up, "channel_up", R.id.btn_ch_down, "channel_down",
                R.id.btn_vol_up, "volume_up", R.id.btn_vol_down, "volume_down", R.id.btn_mute, "mute");
        PopupWindow numPad = Remote.numPad(c.get());
        assertTrue(numPad.isShowing());
        assertNotNull(numPad.getContentView().findViewById(R.id.num_amr));
        // The controller goes back to Remote.close only after the popup checks.
        Remote.close(c);
    }
}

/*
 * Opens the number-pad popup from the remote screen and checks its buttons, its touch pad and how
 * it closes. The second case runs the shared throttle and drag routine against the popup's
 * mouse_panel. Back must dismiss the popup while the remote activity stays open.
 */
package com.elvovia.phone.utils;

import android.view.View;
import android.widget.PopupWindow;

import com.elvovia.phone.R;
import com.elvovia.phone.Remote;
import com.elvovia.phone.activities.RemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChannelNumPopupTest {

    /** The number pad's digits, OK, mute and dot send keys, its pad sends gestures, back closes it only. */
    @Test
    public void numberPadSendsKeysAndGesturesAndCloses() {
        ActivityController<RemoteActivity> c = Remote.open();
        PopupWindow popup = Remote.numPad(c.get());
        View pad = popup.getContentView();
        for (int digit = 0; digit < 10; digit++)
            Remote.keys(pad, pad.findViewWithTag("" + digit).getId(), "" + digit);
        Remote.keys(pad, R.id.btn_ok, "ok", R.id.btn_mute, "mute", R.id.btn_dot, "dot");
        // The short-line button must stay hidden in this layout.
        assertEquals(View.GONE, pad.findViewById(R.id.btn_short_line).getVisibility());
        Remote.drivePad(pad.findViewById(R.id.mouse_panel));
        pad.findViewById(R.id.btn_back).performClick();
        assertFalse(popup.isShowing());
        // Back closes only the popup, not the remote activity behind it.
        assertFalse(c.get().isFinishing());
        Remote.close(c);
    }

    /** The 60 ms move throttle keeps held distance; a drag sends begin once and end on the first up or cancel. */
    @Test
    public void throttlesMovesAndBracketsDrags() {
        ActivityController<RemoteActivity> c = Remote.open();
        Remote.throttleAndDrag(Remote.numPad(c.get()).getContentView().findViewById(R.id.mouse_panel));
        Remote.close(c);
    }
}

/*
 * Checks the remote's keyboard page, group page 2: its three key buttons must send backspace,
 * space and enter. The shared Remote.drivePad and Remote.throttleAndDrag routines then check the
 * gestures and the move throttling of its mouse_panel. ChannelNumPopupTest runs the same two
 * routines against the number pad's own panel.
 */
package com.elvovia.phone.e;

import android.view.View;

import com.elvovia.phone.R;
import com.elvovia.phone.Remote;
import com.elvovia.phone.activities.RemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MouseControllerTest {

    /** The keyboard page's pad sends cursor, click, drag, zoom and scroll; its row sends backspace, space, enter. */
    @Test
    public void keyboardPageSendsGesturesAndKeys() {
        ActivityController<RemoteActivity> c = Remote.open();
        View page = Remote.page(c.get(), 2);
        Remote.keys(page, R.id.btn_backspace, "backspace", R.id.btn_space, "space", R.id.btn_enter, "enter");
        Remote.drivePad(page.findViewById(R.id.mouse_panel));
        Remote.close(c);
    }

    /** The 60 ms move throttle keeps held distance; a drag sends begin once and end on the first up or cancel. */
    @Test
    public void throttlesMovesAndBracketsDrags() {
        ActivityController<RemoteActivity> c = Remote.open();
        // A fresh activity is opened for this case rather than reusing the first test's.
        Remote.throttleAndDrag(Remote.page(c.get(), 2).findViewById(R.id.mouse_panel));
        Remote.close(c);
    }
}

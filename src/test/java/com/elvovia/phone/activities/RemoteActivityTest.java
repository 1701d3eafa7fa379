/*
 * Drives the remote control screen end to end: it opens the screen through the shared Remote
 * helper, checks the header logo's about dialog and the order of the pager's pages, then moves to
 * the keyboard page. There it confirms that committed text, a soft-keyboard deletion and hardware
 * key events each produce one POST /keydown request, read with Remote.got. The dot helper finds
 * the current indicator dot by drawing the indicator onto a shadow canvas and comparing circle
 * sizes. The controller from Remote.open is handed back to Remote.close at the end.
 */
package com.elvovia.phone.activities;

import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.elvovia.phone.R;
import com.elvovia.phone.Remote;
import com.elvovia.phone.custom.CustomIndicator;
import com.elvovia.phone.fragments.DirectionFragment;
import com.elvovia.phone.fragments.ChannelFragment;
import com.elvovia.phone.fragments.KeyboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteActivityTest {

    /** Header, pager of page groups, keyboard on a group's last page, typed text and hardware keys sent. */
    @Test
    public void remoteScreenSendsTypedTextAndHardwareKeys() {
        ActivityController<RemoteActivity> c = Remote.open();
        RemoteActivity a = c.get();
        View header = a.getSupportActionBar().getCustomView();
        header.findViewById(R.id.bgh_logo).performClick();
        assertTrue(a.aboutDialog.isShowing());
        a.aboutDialog.dismiss();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // The order is checked relative to whatever item the pager starts on rather than index 0;
        // a channel page again at item + 3 shows that the three-page group starts over.
        int item = pager.getCurrentItem();
        assertTrue(pages.getItem(item) instanceof ChannelFragment && pages.getItem(item + 1) instanceof DirectionFragment
                && pages.getItem(item + 2) instanceof KeyboardFragment && pages.getItem(item + 3) instanceof ChannelFragment);
        // The starting page is the first of the group's three dots.
        assertEquals(0, dot(a.indicator));
        InputMethodManager ime = (InputMethodManager) a.getSystemService(RemoteActivity.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(ime).isSoftInputVisible());
        // Page 2 of the group is the keyboard page, and reaching it both moves the indicator to
        // dot 2 and raises the soft keyboard that was hidden before.
        Remote.page(a, 2);
        assertEquals(2, dot(a.indicator));
        assertTrue(shadowOf(ime).isSoftInputVisible());
        // Text is fed through the softInput view's input connection, the same way a soft keyboard
        // would deliver it.
        InputConnection typing = a.softInput.onCreateInputConnection(new EditorInfo());
        typing.commitText("a", 1);
        Remote.got("POST /keydown/Lit_a");
        // The same 110 ms pause follows every expected request below before the next input is
        // given.
        Remote.sleep(110);
        typing.commitText(" ", 1);
        Remote.got("POST /keydown/space");
        Remote.sleep(110);
        typing.commitText("\n", 1);
        Remote.got("POST /keydown/enter");
        Remote.sleep(110);
        // A hardware enter is given as a down and an up event, yet only one request is expected
        // for the pair.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Remote.got("POST /keydown/enter");
        Remote.sleep(110);
        // Deleting one character before the cursor must go out as backspace.
        typing.deleteSurroundingText(1, 0);
        Remote.got("POST /keydown/backspace");
        Remote.sleep(110);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        Remote.got("POST /keydown/cur_left");
        Remote.sleep(110);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        Remote.got("POST /keydown/5");
        header.findViewById(R.id.quit_btn).performClick();
        assertTrue(a.isFinishing());
        Remote.close(c);
    }

    /** The indicator's dots, three of them; returns the current (largest) one. */
    private static int dot(CustomIndicator indicator) {
        Canvas canvas = new Canvas();
        indicator.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Each dot is one drawn circle, so exactly three circles must be recorded.
        assertEquals(3, drawn.getCirclePaintHistoryCount());
        // Keeps the index of the largest radius and stays on the earlier index on ties, because
        // the comparison is strict; for example, radii 4, 8, 4 give 1.
        int current = 0;
        for (int i = 1; i < 3; i++)
            if (drawn.getDrawnCircle(i).radius > drawn.getDrawnCircle(current).radius)
                current = i;
        return current;
    }
}

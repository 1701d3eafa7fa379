/*
 * Drives the remote screen against the shared TV from Tv. open binds the TV and starts
 * RemoteActivity, page and numPad reach views, and touch and two inject MotionEvents. next and got
 * read the commands the TV received and run the main looper while they wait. drivePad and
 * throttleAndDrag are gesture scripts that pair MousePanel events with the POST lines each must
 * produce.
 */
package com.elvovia.phone;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.elvovia.phone.activities.RemoteActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the remote screen: open it on the bound TV, pick pages, press keys, touch pads. */
public final class Remote {

    public static ActivityController<RemoteActivity> open() {
        // Binding first means RemoteActivity starts with the controller set and the port saved.
        // The 110 ms wait lets work from setup reach the TV before clear drops it.
        Tv.bind();
        ActivityController<RemoteActivity> c = Robolectric.buildActivity(RemoteActivity.class).setup();
        sleep(110);
        Tv.clear();
        return c;
    }

    public static void close(ActivityController<RemoteActivity> c) {
        // Pause, stop, destroy, in the order Android ends an activity.
        c.pause().stop().destroy();
    }

    /** Settles the pager this many pages on and returns the page shown. */
    public static View page(RemoteActivity a, int offset) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The offset is added to the current item; idle then runs the main looper so the page
        // change settles.
        pager.setCurrentItem(pager.getCurrentItem() + offset);
        Tv.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Opens the number pad from the channel page. */
    public static PopupWindow numPad(RemoteActivity a) {
        // Offset 0 means the current page must already be the channel page holding btn_num_pad.
        page(a, 0).findViewById(R.id.btn_num_pad).performClick();
        Tv.idle();
        return shadowOf(a.getApplication()).getLatestPopupWindow();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks each (id, key) pair's view and checks the TV gets that key next. */
    public static void keys(View root, Object... idKey) {
        // Entries come in pairs: an Integer view id, then the text expected after /keydown/. Each
        // click comes 110 ms after the previous one.
        for (int i = 0; i < idKey.length; i += 2) {
            sleep(110);
            root.findViewById((Integer) idKey[i]).performClick();
            got("POST /keydown/" + idKey[i + 1]);
        }
    }

    /** The next remote command the TV receives, or null after 10 s. */
    public static String next() {
        long end = System.currentTimeMillis() + 10000;
        try {
            // Polls in 20 ms slices and runs the looper between them, so main-thread work can
            // progress; lines that don't start with POST are consumed and skipped.
            while (System.currentTimeMillis() < end) {
                Tv.idle();
                String line = Tv.get().received.poll(20, TimeUnit.MILLISECONDS);
                if (line != null && line.startsWith("POST "))
                    return line;
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** The next remote commands the TV receives are exactly these, in any order. */
    public static void got(String... want) {
        List<String> seen = new ArrayList<>();
        // Reads until it has the wanted count or hits the first timeout. Sorting both lists makes
        // order irrelevant while counts still matter: want {a, b} against seen {b} fails.
        for (String line; seen.size() < want.length && (line = next()) != null; )
            seen.add(line);
        // Sorts a copy, so the caller's array keeps its order.
        want = want.clone();
        Arrays.sort(want);
        Collections.sort(seen);
        assertEquals(Arrays.asList(want), seen);
    }

    public static void touch(View pad, int action, float x, float y, long time) {
        // Down time 0 makes time both the event time and the time since down, which is what
        // MousePanel compares with the long-press timeout.
        assertTrue(pad.dispatchTouchEvent(obtain(0, time, action, x, y, 0)));
    }

    /** A two-finger event: x0, y0, x1, y1. */
    public static void two(View pad, int action, float... xy) {
        PointerCoords[] c = {new PointerCoords(), new PointerCoords()};
        for (int i = 0; i < 2; i++) {
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Two pointers with ids 0 and 1 at event time 100. A POINTER_DOWN action must already
        // carry its pointer index, which is why drivePad shifts 1 into it.
        assertTrue(pad.dispatchTouchEvent(obtain(0, 100, action, 2, new int[] {0, 1}, c, 0, 1, 1, 0, 0, 0, 0)));
    }

    /** A move, a tap, a drag, a pinch in and out, then a two-finger scroll down, each sent. */
    public static void drivePad(View pad) {
        sleep(70);
        // A move past the slop at 10 ms counts as a cursor move.
        touch(pad, ACTION_DOWN, 10, 10, 0);
        touch(pad, ACTION_MOVE, 60, 10, 10);
        got("POST /mouse/[30][0]");
        touch(pad, ACTION_UP, 60, 10, 20);
        // No move and an up at 50 ms make a tap, sent as a left button down.
        touch(pad, ACTION_DOWN, 300, 300, 0);
        touch(pad, ACTION_UP, 300, 300, 50);
        got("POST /buttondown/leftdown");
        sleep(70);
        touch(pad, ACTION_DOWN, 10, 10, 0);
        // The same move at 600 ms is a drag, so begin and the move arrive together.
        touch(pad, ACTION_MOVE, 60, 10, 600);
        got("POST /drag/begin", "POST /drag/[30][0]");
        touch(pad, ACTION_UP, 60, 10, 700);
        got("POST /drag/end");
        touch(pad, ACTION_DOWN, 100, 100, 0);
        // Second finger at (300, 100): span 200, midpoint (200, 100).
        two(pad, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 100, 300, 100);
        // Closing to 40 apart zooms out; spreading back to 200 zooms in.
        two(pad, ACTION_MOVE, 180, 100, 220, 100);
        got("POST /keydown/zoomout");
        two(pad, ACTION_MOVE, 100, 100, 300, 100);
        got("POST /keydown/zoomin");
        sleep(70);
        // The span is unchanged and the midpoint moves from (200, 100), kept through the pinch, to
        // (200, 200); dy 100 scrolls down.
        two(pad, ACTION_MOVE, 100, 200, 300, 200);
        got("POST /scroll/[5]");
    }

    /** Moves within 60 ms of a send are held and their distance added to the next; a drag sends begin and end once. */
    public static void throttleAndDrag(View pad) {
        sleep(70);
        touch(pad, ACTION_DOWN, 0, 0, 0);
        // Twenty moves 5 px apart, issued with no real delay, so most fall within 60 ms of a send
        // and must be held.
        for (int x = 20; x < 120; x += 5)
            touch(pad, ACTION_MOVE, x, 0, x);
        sleep(70);
        touch(pad, ACTION_MOVE, 120, 0, 200);
        int sends = 0;
        // Adds up the x steps until they reach 72. Running out of lines fails as lost distance,
        // and 21 or more sends means nothing was held.
        for (int dx = 0; dx < 72; sends++) {
            String line = next();
            assertNotNull("held distance lost", line);
            dx += Integer.parseInt(line.replaceAll("POST /mouse/\\[(-?\\d+)\\]\\[0\\]", "$1"));
        }
        assertTrue("moves within 60 ms were sent", sends < 21);
        touch(pad, ACTION_UP, 120, 0, 210);
        // Down, then after the send window a move at 600 ms event time, so a drag begins.
        touch(pad, ACTION_DOWN, 0, 0, 0);
        sleep(70);
        touch(pad, ACTION_MOVE, 50, 0, 600);
        got("POST /drag/begin", "POST /drag/[30][0]");
        sleep(70);
        touch(pad, ACTION_MOVE, 100, 0, 700);
        got("POST /drag/[30][0]");
        // Cancel ends the drag. The UP after it must send nothing, or the final got would read
        // that line first.
        touch(pad, ACTION_CANCEL, 100, 0, 800);
        got("POST /drag/end");
        touch(pad, ACTION_UP, 100, 0, 900);
        sleep(70);
        // A tap after the cancelled drag still clicks, because ACTION_DOWN resets the mode.
        touch(pad, ACTION_DOWN, 0, 0, 0);
        touch(pad, ACTION_UP, 0, 0, 10);
        got("POST /buttondown/leftdown");
    }
}

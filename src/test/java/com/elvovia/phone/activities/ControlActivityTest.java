/*
 * Checks the remote screen's outgoing requests against the fake TV. The first test fires each
 * remote action once and matches the POST line the TV records. Meanwhile a handler on the main
 * looper, registered through RemoteController.initialize, collects one reply code per request. The
 * second test times key presses around a 100 ms debounce window, mixes in queued keys, and then
 * compares the sorted lines the TV received.
 */
package com.elvovia.phone.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvovia.phone.Tv;
import com.elvovia.phone.control.RemoteController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {

    /** Key, click, move, scroll and drag reach the TV as POST lines, and a 200 comes back as 104. */
    @Test
    public void remoteActionsReachTheTvAndRepliesComeBack() throws Exception {
        Tv.bind();
        ActivityController<RemoteActivity> c = Robolectric.buildActivity(RemoteActivity.class).setup();
        RemoteActivity a = c.get();
        List<Integer> codes = new ArrayList<>();
        // Every message the controller posts to this handler is recorded by its what code, in
        // arrival order.
        RemoteController.initialize(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                codes.add(m.what);
            }
        });
        // Tv.clear drops the lines from screen setup. The 110 ms sleep lets the debounce window of
        // any earlier key run out, so the first key sent here is not dropped.
        Tv.clear();
        Thread.sleep(110);
        a.sendKey("Lit_a");
        Tv.expect("POST /keydown/Lit_a");
        a.sendClick();
        Tv.expect("POST /buttondown/leftdown");
        a.move("10", "20");
        Tv.expect("POST /mouse/[10][20]");
        a.scroll("50");
        Tv.expect("POST /scroll/[50]");
        a.beginDrag();
        Tv.expect("POST /drag/begin");
        a.drag("3", "4");
        Tv.expect("POST /drag/[3][4]");
        a.endDrag();
        Tv.expect("POST /drag/end");
        // Seven actions were sent, so the test waits for seven replies before comparing them.
        Tv.await(() -> codes.size() == 7);
        assertEquals(Arrays.asList(104, 104, 104, 104, 104, 104, 104), codes);
        c.pause().stop().destroy();
    }

    /** Keys within 100 ms of the last sent one are dropped without moving the clock; queueKey sends literals only. */
    @Test
    public void sendKeyDebouncesAndQueueKeySendsLiteralsOnly() throws Exception {
        Tv.bind();
        ActivityController<RemoteActivity> c = Robolectric.buildActivity(RemoteActivity.class).setup();
        RemoteActivity a = c.get();
        Tv.clear();
        // The sleep clears any debounce window still open from setup, so key 1 is sent.
        Thread.sleep(110);
        a.sendKey("1");
        // The clock is read right after key 1 because the debounce counts from the last key that
        // was actually sent.
        long sent = System.currentTimeMillis();
        Thread.sleep(30);
        // Key 2 comes about 30 ms after key 1, inside the window, so it is dropped and must not
        // restart the window.
        a.sendKey("2");
        // Sleeps until 110 ms after key 1, however long the earlier steps took. For example, if 35
        // ms have passed it sleeps 75 ms. Key 3 then gets through only if dropping key 2 left the
        // clock at key 1.
        Thread.sleep(Math.max(0, 110 - (System.currentTimeMillis() - sent)));
        a.sendKey("3");
        // F1 must produce no line at all, while UP must arrive as cur_up.
        a.queueKey("F1");
        a.queueKey("UP");
        List<String> got = new ArrayList<>();
        // drainTo moves the received lines into got on each poll. Its count is never below 0, so
        // the first clause only does the drain.
        Tv.await(() -> Tv.get().received.drainTo(got) >= 0 && got.contains("POST /keydown/3") && got.contains("POST /keydown/cur_up"));
        // Sorting makes the comparison independent of the order in which the lines arrived.
        got.sort(null);
        assertEquals(Arrays.asList("POST /keydown/1", "POST /keydown/3", "POST /keydown/cur_up"), got);
        c.pause().stop().destroy();
    }
}

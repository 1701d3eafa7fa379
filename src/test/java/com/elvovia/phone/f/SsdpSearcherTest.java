/*
 * Tests the SSDP discovery code: SsdpParser and the two checkers on hand-built packets, the search
 * that App.pingService runs against replies sent from a local socket to port 50020, and the
 * broadcasts from PingTask. Results are read back from the broadcasts the application recorded,
 * filtered by action through sent(). The search tests send their replies before calling search().
 * The last search test then waits for the receiving thread to end after a packet to the multicast
 * group.
 */
package com.elvovia.phone.f;

import android.app.Application;
import android.content.Intent;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.Tv;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SsdpSearcherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static DatagramPacket packet(String text) {
        // Uses the platform default charset; every text here is ASCII.
        byte[] b = text.getBytes();
        return new DatagramPacket(b, b.length);
    }

    /**
     * Broadcasts are matched by action, so each call sees every broadcast of that kind sent so far
     * in the test, oldest first.
     */
    private List<Intent> sent(int action) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> app.getString(action).equals(i.getAction())).collect(Collectors.toList());
    }

    /** Headers match case-insensitively, trimmed, first one wins, null when absent; the checkers read the first line and NTS. */
    @Test
    public void parserAndCheckersReadPackets() {
        // Only the first Location header, matched case-insensitively and trimmed of its
        // surrounding spaces, may be returned; the later LOCATION is ignored.
        DatagramPacket ok = packet("HTTP/1.1 200 OK\r\nlocation:  http://a/ \r\nLOCATION: http://b/\r\n\r\n");
        DatagramPacket alive = packet("NOTIFY * HTTP/1.1\r\nNTS: ssdp:alive\r\n\r\n");
        assertEquals("http://a/", SsdpParser.getHeader(ok, "Location"));
        assertNull(SsdpParser.getHeader(ok, "NTS"));
        assertTrue(SsdpResponseChecker.isHttpOk(ok));
        assertFalse(SsdpResponseChecker.isHttpOk(alive));
        // isNotify reads the first line and isAlive reads the NTS value.
        assertTrue(SsdpNotifyChecker.isNotify(alive) && SsdpNotifyChecker.isAlive(alive));
        assertFalse(SsdpNotifyChecker.isNotify(ok));
        assertFalse(SsdpNotifyChecker.isAlive(packet("NOTIFY * HTTP/1.1\r\nNTS: ssdp:byebye\r\n\r\n")));
    }

    /** The search sends its request, skips replies locating another host or saying byebye, and takes a 200 OK or an alive NOTIFY to the group from the host. */
    @Test
    public void searchTakesOnlyRepliesFromTheSearchedHost() throws Exception {
        Tv.clear();
        String[][] rounds = {{"HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.3:1/",
                "NOTIFY * HTTP/1.1\r\nNTS: ssdp:byebye\r\nLOCATION: http://127.0.0.2:1/",
                "NOTIFY * HTTP/1.1\r\nNTS: ssdp:alive\r\nLOCATION: http://127.0.0.2:2/"},
                {"HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.2:3/"}};
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            for (int i = 0; i < 2; i++) {
                for (String reply : rounds[i]) {
                    byte[] b = (reply + "\r\n\r\n").getBytes();
                    socket.send(new DatagramPacket(b, b.length, InetAddress.getByName(reply.contains("alive") ? "239.255.255.250" : "127.0.0.1"), 50020));
                }
                // search is called after the round's packets are already sent, and the broadcast
                // list is read as soon as it returns.
                App.pingService.search("127.0.0.2");
                // get(i) relies on exactly one found broadcast per round, appended in round order.
                assertEquals("http://127.0.0.2:" + (i + 2) + "/", sent(R.string.action_remote_control_found).get(i)
                        .getStringExtra(app.getString(R.string.action_remote_control_found_url_prm)));
            }
        }
        // The search request itself is checked last, against what the Tv helper recorded since
        // Tv.clear.
        Tv.expect("SEARCH hisense:ecp");
    }

    /** A search with no reply reports not found, and its receiving thread ends at the next packet. */
    @Test
    public void searchWithNoReplyReportsNotFoundAndEndsItsReceiver() throws Exception {
        App.pingService.search("127.0.0.9");
        assertEquals(1, sent(R.string.action_remote_control_not_found).size());
        // Threads running SearchTask are found by their stack frames, and at least one must still
        // exist after the not-found result.
        List<Thread> receivers = Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(SearchTask.class.getName())))
                .map(Map.Entry::getKey).collect(Collectors.toList());
        assertFalse(receivers.isEmpty());
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // A bare NOTIFY to the group wakes the blocked receive, after which every such thread
            // must stop.
            byte[] b = "NOTIFY * HTTP/1.1\r\n\r\n".getBytes();
            socket.send(new DatagramPacket(b, b.length, InetAddress.getByName("239.255.255.250"), 50020));
        }
        for (Thread receiver : receivers) {
            // Waits up to five seconds for each thread before checking that it ended.
            receiver.join(5000);
            assertFalse(receiver.isAlive());
        }
    }

    /** A cancelled searcher's ping broadcasts nothing; a reachable host gives ping-worked with the search flag. */
    @Test
    public void pingSkipsWhenCancelledAndReportsReachableHost() {
        // While cancelled, PingTask.run must broadcast nothing; resume turns broadcasting back on
        // for the next run.
        App.pingService.cancel();
        new PingTask(App.pingService, "127.0.0.1", true).run();
        assertTrue(sent(R.string.action_ping_worked).isEmpty());
        App.pingService.resume();
        new PingTask(App.pingService, "127.0.0.1", true).run();
        Intent worked = sent(R.string.action_ping_worked).get(0);
        assertEquals("127.0.0.1", worked.getStringExtra(app.getString(R.string.action_ping_worked_host_prm)));
        // The true passed to PingTask comes back as the search flag extra.
        assertTrue(worked.getBooleanExtra(app.getString(R.string.action_ping_worked_search_prm), false));
    }
}

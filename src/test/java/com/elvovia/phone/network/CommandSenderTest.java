package com.elvovia.phone.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvovia.phone.Tv;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CommandSenderTest {

    private final List<Integer> codes = new ArrayList<>();

    private void handle() {
        RemoteKeySender.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                codes.add(m.what);
            }
        };
    }

    @After
    public void unsetHandler() {
        RemoteKeySender.handler = null;
    }

    private static ServerSocket server() throws Exception {
        // Port 0 lets the system pick a free port; the backlog is 5.
        return new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    }

    /** Answers each connection with the given status line. */
    private static int replying(String status) throws Exception {
        ServerSocket server = server();
        // Accepts connections until the server socket closes, which ends the loop through the
        // caught exception.
        Thread t = new Thread(() -> {
            try {
                while (true)
                    try (Socket s = server.accept()) {
                        // Each connection gets the status line and a blank line; output is then
                        // shut down and the request is read to its end before the socket closes.
                        s.getOutputStream().write((status + "\r\n\r\n").getBytes());
                        s.shutdownOutput();
                        s.getInputStream().readAllBytes();
                    }
            } catch (Exception e) {
                // closed
            }
        });
        // Daemon, so a server that is never closed does not keep the JVM running.
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /** Status 200/400/403/other and a refused connection give 0/1/2/-1/-1, and the send task reports 104/105/106/103/103. */
    @Test
    public void repliesMapToCodesAndHandlerMessages() throws Exception {
        handle();
        ServerSocket closed = server();
        // Closed at once, so its port refuses connections.
        closed.close();
        int tv = Tv.get().port();
        // Case by case: the TV answers keydown with 200 and the unknown function nosuch with 400,
        // the fake servers send 403 and 404, and the closed port refuses.
        int[] ports = {tv, tv, replying("HTTP/1.1 403 Command rejected"), replying("HTTP/1.1 404 Not Found"), closed.getLocalPort()};
        String[] functions = {"keydown", "nosuch", "keydown", "keydown", "keydown"};
        int[] sent = {0, 1, 2, -1, -1};
        for (int i = 0; i < ports.length; i++) {
            assertEquals(sent[i], CommandSender.send("127.0.0.1", ports[i], functions[i], "Lit_a"));
            // The same request is repeated as a KeySendTask run on the test thread, so each case
            // also yields one handler message.
            new KeySendTask("127.0.0.1", ports[i], functions[i], "Lit_a").run();
        }
        // Messages are only handled once the main looper runs, here through Tv.idle.
        Tv.idle();
        assertEquals(Arrays.asList(104, 105, 106, 103, 103), codes);
    }

    /** A key that is null, empty or "null" in any case is reported as 103 without connecting. */
    @Test
    public void emptyKeysFailWithoutConnecting() throws Exception {
        handle();
        ServerSocket server = server();
        for (String key : new String[] {null, "", "NuLl"})
            RemoteKeySender.sendKey("keydown", key, "127.0.0.1", server.getLocalPort());
        Tv.idle();
        assertEquals(Arrays.asList(103, 103, 103), codes);
        // A 300 ms accept timeout shows that no connection was ever queued.
        server.setSoTimeout(300);
        assertThrows(SocketTimeoutException.class, server::accept);
        server.close();
    }
}

/*
 * Runs a real java_websocket echo server on a free local port and checks WebSocketClient against
 * it. A binary frame that is sent must come back unchanged through the Listener's onMessage. A
 * server shutdown must reach onClose and leave the client not open. connect must return false when
 * nothing listens. Latches carry each event from the server's and client's threads to the test
 * thread, and every wait is capped at ten seconds so a hang fails the test instead of stalling it.
 */
package com.bratetix.websocket.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebSocketClientTest {

    /** A server that sends every binary frame back to all its clients. */
    private static class EchoServer extends WebSocketServer {
        /**
         * Counted down in onStart, so the test connects only after the server is listening;
         * without it, connect could run before the socket is bound.
         */
        final CountDownLatch started = new CountDownLatch(1);

        EchoServer(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
        @Override public void onMessage(WebSocket conn, String message) { }
        /**
         * broadcast goes to every open connection, so with the single client here it acts as an
         * echo of the received bytes.
         */
        @Override public void onMessage(WebSocket conn, ByteBuffer message) { broadcast(message.array()); }
        @Override public void onError(WebSocket conn, Exception ex) { }
        @Override public void onStart() { started.countDown(); }
    }

    /**
     * Keeps the last binary payload and signals its arrival and the close through one-shot
     * latches; open and text events are ignored.
     */
    private static class Recorder implements WebSocketClient.Listener {
        final CountDownLatch received = new CountDownLatch(1);
        final CountDownLatch closed = new CountDownLatch(1);
        byte[] data;

        @Override public void onOpen() { }
        @Override public void onMessage(byte[] data) { this.data = data; received.countDown(); }
        @Override public void onMessage(String text) { }
        @Override public void onClose(int code, String reason) { closed.countDown(); }
    }

    /**
     * Binding port 0 lets the system pick an unused port; the socket is closed again so the server
     * can bind that number.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void sendsFramesAndHandsOnWhatComesBack() throws Exception {
        int port = freePort();
        EchoServer server = new EchoServer(port);
        server.start();
        try {
            assertTrue(server.started.await(10, TimeUnit.SECONDS));
            Recorder recorder = new Recorder();
            WebSocketClient client = new WebSocketClient(new URI("ws://127.0.0.1:" + port), recorder);
            assertTrue(client.connect());
            byte[] frame = {31, -117, 8, 0, 42};
            client.send(frame);
            assertTrue(recorder.received.await(10, TimeUnit.SECONDS));
            assertArrayEquals(frame, recorder.data);

            // Stopping the server closes the connection from its side, which the client is
            // expected to report through onClose.
            server.stop(1000);
            assertTrue(recorder.closed.await(10, TimeUnit.SECONDS));
            assertFalse(client.isOpen());
        } finally {
            // Repeated in finally so the server's threads are shut down even when an assertion
            // above throws.
            server.stop(1000);
        }
    }

    @Test
    public void connectReportsAServerThatIsNotThere() throws Exception {
        // Nothing was started on this port, so the connection is refused and connect is expected
        // to return false rather than throw.
        WebSocketClient client = new WebSocketClient(new URI("ws://127.0.0.1:" + freePort()), new Recorder());
        assertFalse(client.connect());
    }
}

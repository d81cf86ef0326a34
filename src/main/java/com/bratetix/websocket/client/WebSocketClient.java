/*
 * Wraps a Java-WebSocket client in an anonymous subclass that forwards open, text, binary and
 * close events to one Listener fixed at construction. Callers build it with a URI and a listener,
 * call connect, send frames while isOpen is true, and finally close.
 */
package com.bratetix.websocket.client;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

/**
 * The chat socket over Java-WebSocket: it connects to a ws:// address, sends text or binary
 * frames, and hands each frame it receives, and its closing, on to its listener.
 */
public class WebSocketClient {
    /**
     * Callbacks arrive on the library's connection thread, so implementations must move UI work to
     * the main thread themselves.
     */
    public interface Listener {
        void onOpen();

        void onMessage(byte[] data);

        void onMessage(String text);

        void onClose(int code, String reason);
    }

    private final org.java_websocket.client.WebSocketClient socket;

    public WebSocketClient(URI uri, final Listener listener) {
        socket = new org.java_websocket.client.WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                listener.onOpen();
            }

            @Override
            public void onMessage(String message) {
                listener.onMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copies only the bytes between position and limit, so a buffer that is a view
                // into a larger array yields just this frame.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                listener.onMessage(data);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // The remote flag is dropped; the listener sees the same call whether the server
                // or this side closed.
                listener.onClose(code, reason);
            }

            @Override
            public void onError(Exception ex) {
            }
        };
    }

    /** Connects and waits for the handshake; false when the server can't be reached. */
    public boolean connect() throws InterruptedException {
        // Blocks the calling thread until the handshake completes or fails.
        return socket.connectBlocking();
    }

    public boolean isOpen() {
        return socket.isOpen();
    }

    public void send(byte[] data) {
        socket.send(data);
    }

    public void send(String text) {
        socket.send(text);
    }

    public void close() {
        // Starts the closing handshake; the listener's onClose follows when it completes.
        socket.close();
    }
}

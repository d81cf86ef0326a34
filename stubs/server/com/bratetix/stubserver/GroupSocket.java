package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the chat socket (XmppService's SOCKETURL): a Java-WebSocket server on a free local
 * port whose frames are gzipped JSON with a "type". A connection says who it is by the userid
 * parameter of the address it opens. "joingroup" subscribes it to groups; "chat" goes to the other
 * connections of its group, or to every connection when sent to the horn hall (to "room"); the
 * group requests (creategroup, changegroup, invitegroupuser, deletegroupuser, exitgroup, closegroup)
 * change the groups that the HTTP stand-in's group endpoints answer from. The app has one socket
 * host for rooms and chat, so in the run the room relay hands its connections that open with a
 * userid and no room to one of these (not started on a port of its own).
 */
public class GroupSocket extends WebSocketServer {
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();
    private final Map<WebSocket, Set<String>> joined = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private int nextGroup = 100;

    public GroupSocket() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    public static GroupSocket start(StubServer server) {
        GroupSocket socket = new GroupSocket();
        socket.start();
        try {
            socket.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.out.println("[server] chat socket on " + socket.address());
        return socket;
    }

    /** Whether this connection is one of the chat socket's (the room relay hands those here). */
    public boolean has(WebSocket conn) {
        return joined.containsKey(conn);
    }

    /** The address for one user: ws://127.0.0.1:port/?userid=ID. */
    public String address(String userid) {
        return address() + "/?userid=" + userid;
    }

    public String address() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("userid=")) {
                    users.put(conn, kv.substring(7));
                }
            }
        }
        joined.put(conn, ConcurrentHashMap.<String>newKeySet());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
        joined.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        handle(conn, message);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        try {
            byte[] data = new byte[message.remaining()];
            message.get(data);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            handle(conn, text.toString("UTF-8"));
        } catch (Exception e) {
            System.out.println("[server] chat socket: unreadable frame " + e);
        }
    }

    private void handle(WebSocket conn, String text) {
        JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
        String user = users.get(conn);
        String type = str(msg, "type");
        synchronized (MessagesHandlers.GROUPS) {
            MessagesHandlers.Group group = MessagesHandlers.GROUPS.get(str(msg, "groupid"));
            boolean owner = group != null && group.owner.equals(user);
            switch (type) {
                case "joingroup":
                    for (JsonElement g : msg.getAsJsonArray("groups")) {
                        joined.get(conn).add(g.getAsString());
                    }
                    break;
                case "chat":
                    relay(conn, msg, text);
                    break;
                case "creategroup":
                    String id = String.valueOf(nextGroup++);
                    MessagesHandlers.Group created = new MessagesHandlers.Group(id, "Group " + id, "", user, user);
                    addAll(created, msg.getAsJsonArray("userids"));
                    MessagesHandlers.GROUPS.put(id, created);
                    break;
                case "changegroup":
                    if (owner) {
                        group.name = str(msg, "name");
                        group.announcement = str(msg, "profile");
                    }
                    break;
                case "invitegroupuser":
                    if (group != null && group.members.contains(user)) {
                        addAll(group, msg.getAsJsonArray("userids"));
                    }
                    break;
                case "deletegroupuser":
                    if (owner) {
                        for (JsonElement u : msg.getAsJsonArray("userids")) {
                            group.members.remove(u.getAsString());
                        }
                    }
                    break;
                case "exitgroup":
                    MessagesHandlers.Group left = MessagesHandlers.GROUPS.get(str(msg, "groups"));
                    if (left != null) {
                        left.members.remove(user);
                    }
                    break;
                case "closegroup":
                    if (owner) {
                        MessagesHandlers.GROUPS.remove(group.id);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static void addAll(MessagesHandlers.Group group, JsonArray userids) {
        for (JsonElement u : userids) {
            if (!group.members.contains(u.getAsString())) {
                group.members.add(u.getAsString());
            }
        }
    }

    /** A group line to the group's other connections; a horn line to every connection. */
    private void relay(WebSocket from, JsonObject msg, String text) {
        boolean toRoom = "room".equals(str(msg, "to"));
        byte[] frame = gzip(text);
        for (Map.Entry<WebSocket, Set<String>> e : joined.entrySet()) {
            WebSocket to = e.getKey();
            if (to.isOpen() && (toRoom || (to != from && e.getValue().contains(str(msg, "groupid"))))) {
                to.send(frame);
            }
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static byte[] gzip(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the live-room websocket server (UrlConfig.websocketHost, handed to the app as the
 * config's chat_address): a Java-WebSocket server on a free local port beside the HTTP stand-in.
 * It relays room messages as the app sends them, text or binary frames alike, to every connection
 * of the same room, the sender's included. A connection joins a room by the roomnumber (or room,
 * roomid) parameter of the address it opens, or else by the first message whose JSON (plain or
 * gzipped) carries such a field; a message sent before any room is known goes back to its sender.
 * A gift (a message with SendGiftInfo's giftId and fromId) is paid from the sender's balance in the
 * store first, and is not relayed when the balance is short.
 * The voice room's mic seats are kept here per room, as MicStatusInfo reads them (users and status
 * by seat index, waitusers): a seat action (taking, applying for or leaving a seat, the anchor's
 * kick, lock and mute) changes them, and the room gets the whole seat state back as a "micStatus"
 * line; a connection joining a room gets it first.
 */
public class RoomRelay extends WebSocketServer {
    private static final String[] ROOM_KEYS = {"roomnumber", "room", "roomid", "roomNumber"};
    /** Eight seats, the host's (8) and the boss's (9), as AudioAUserView numbers them. */
    private static final int SEATS = 10;

    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> seats = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Store store;

    RoomRelay(Store store) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        setReuseAddr(true);
    }

    /** Starts the relay and points the config's chat address (and so the app's room hosts) at it. */
    public static RoomRelay start(StubServer server) {
        RoomRelay relay = new RoomRelay(server.store);
        relay.start();
        try {
            relay.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JsonElement config = server.store.get("config");
        if (config != null) {
            config.getAsJsonObject().addProperty("chat_address", relay.address());
        }
        System.out.println("[server] room websocket relay on " + relay.address());
        return relay;
    }

    public String address() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** The connections now in the room. */
    public List<WebSocket> members(String room) {
        List<WebSocket> list = new ArrayList<>();
        for (Map.Entry<WebSocket, String> e : rooms.entrySet()) {
            if (e.getValue().equals(room) && e.getKey().isOpen()) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && isRoomKey(pair.substring(0, eq)) && eq < pair.length() - 1) {
                rooms.put(conn, pair.substring(eq + 1));
                conn.send(seatState(pair.substring(eq + 1)).toString());
                return;
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject json = json(message);
        String room = roomOf(conn, json);
        if (room == null) {
            conn.send(message);
            return;
        }
        if (!paid(json)) {
            return;
        }
        String seatState = seatAction(room, json);
        for (WebSocket member : members(room)) {
            member.send(seatState != null ? seatState : message);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] data = new byte[message.remaining()];
        message.get(data);
        JsonObject json = json(text(data));
        String room = roomOf(conn, json);
        if (room == null) {
            conn.send(data);
            return;
        }
        if (!paid(json)) {
            return;
        }
        for (WebSocket member : members(room)) {
            member.send(data);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        rooms.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("[server] room relay: " + ex);
    }

    /** The connection's room, joined from the message's room field when it has none yet. */
    private String roomOf(WebSocket conn, JsonObject o) {
        String room = rooms.get(conn);
        if (room != null || o == null) {
            return room;
        }
        for (String key : ROOM_KEYS) {
            if (o.has(key) && o.get(key).isJsonPrimitive() && !o.get(key).getAsString().isEmpty()) {
                room = o.get(key).getAsString();
                rooms.put(conn, room);
                return room;
            }
        }
        return null;
    }

    /**
     * Applies a seat action (type and args as RoomConnectHelper sends them) to the room's seats;
     * returns the seat state line to send the room instead of the action, or null to relay it as is.
     */
    private synchronized String seatAction(String room, JsonObject o) {
        String type = o != null && o.has("type") ? o.get("type").getAsString() : "";
        JsonArray args = o != null && o.has("args") && o.get("args").isJsonArray() ? o.getAsJsonArray("args") : new JsonArray();
        if (!type.matches("sendMicApplyFull|sendMicApply|sendMicCancel|xiaMai|muteMic|unmuteMic|sendMic(Lock|Unlock|Mute|Unmute)")
                || args.size() == 0) {
            return null;
        }
        JsonObject state = seatState(room);
        JsonArray users = state.getAsJsonArray("users");
        JsonArray status = state.getAsJsonArray("status");
        JsonArray waiting = state.getAsJsonArray("waitusers");
        String number = args.get(0).getAsString();
        int seat = seatOf(users, number);
        if (seat < 0 && !type.startsWith("sendMic") && number.matches("\\d") && Integer.parseInt(number) < SEATS) {
            seat = Integer.parseInt(number); // the anchor's seat menu kicks and mutes by seat
        }
        if (type.startsWith("sendMicApply")) {
            JsonObject user = new JsonObject();
            JsonObject stored = store.findUser("usernumber", number);
            user.addProperty("userid", stored != null ? stored.get("id").getAsString() : o.get("fromid").getAsString());
            user.addProperty("usernumber", number);
            user.add("nickname", args.get(1));
            user.add("gender", args.get(args.size() - 1));
            int pos = type.equals("sendMicApplyFull") ? Integer.parseInt(args.get(2).getAsString()) : -1;
            removeWaiting(waiting, number);
            if (pos >= 0 && pos < SEATS && users.get(pos).isJsonNull() && !"1".equals(status.get(pos).getAsString())) {
                if (seat >= 0) {
                    users.set(seat, JsonNull.INSTANCE);
                }
                users.set(pos, user);
            } else if (seat < 0) {
                waiting.add(user);
            }
        } else if (type.equals("sendMicCancel") || type.equals("xiaMai")) {
            removeWaiting(waiting, number);
            if (seat >= 0) {
                users.set(seat, JsonNull.INSTANCE);
            }
        } else if (type.equals("muteMic") || type.equals("unmuteMic")) {
            if (seat < 0 || users.get(seat).isJsonNull()) {
                return null;
            }
            status.set(seat, new JsonPrimitive(type.equals("muteMic") ? "4" : ""));
        } else {
            // by seat: the line itself goes to the room (onMicLock, onMicMute), the state keeps it
            int pos = Integer.parseInt(number);
            if (pos >= 0 && pos < SEATS) {
                status.set(pos, new JsonPrimitive(type.equals("sendMicLock") ? "1" : type.equals("sendMicMute") ? "4" : ""));
            }
            return null;
        }
        return state.toString();
    }

    /** The room's seats, all empty at first. */
    private synchronized JsonObject seatState(String room) {
        JsonObject state = seats.get(room);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("type", "micStatus");
            state.add("users", new JsonArray());
            state.add("status", new JsonArray());
            state.add("waitusers", new JsonArray());
            for (int i = 0; i < SEATS; i++) {
                state.getAsJsonArray("users").add(JsonNull.INSTANCE);
                state.getAsJsonArray("status").add("");
            }
            seats.put(room, state);
        }
        return state;
    }

    private static int seatOf(JsonArray users, String number) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isJsonObject() && number.equals(users.get(i).getAsJsonObject().get("usernumber").getAsString())) {
                return i;
            }
        }
        return -1;
    }

    private static void removeWaiting(JsonArray waiting, String number) {
        for (int i = waiting.size() - 1; i >= 0; i--) {
            if (number.equals(waiting.get(i).getAsJsonObject().get("usernumber").getAsString())) {
                waiting.remove(i);
            }
        }
    }

    /** False only for a gift that the sender's balance can't pay; a paid gift is taken from it. */
    private boolean paid(JsonObject o) {
        if (o == null || !o.has("giftId") || !o.has("fromId")) {
            return true;
        }
        JsonObject user = store.findUser("id", o.get("fromId").getAsString());
        String count = o.has("count") ? o.get("count").getAsString() : "1";
        return user != null && RoomViewerHandlers.sendGift(store, user, o.get("giftId").getAsString(), count) != null;
    }

    /** The message as a JSON object, or null when it is none. */
    private static JsonObject json(String message) {
        if (message == null) {
            return null;
        }
        try {
            JsonElement json = new JsonParser().parse(message);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    private static boolean isRoomKey(String key) {
        for (String k : ROOM_KEYS) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** A binary frame as text: gunzipped when it is gzip, else as UTF-8. */
    private static String text(byte[] data) {
        if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return null;
            }
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}

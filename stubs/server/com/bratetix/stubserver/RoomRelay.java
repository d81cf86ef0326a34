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
 * A connection opened with a userid and no room is the app's chat socket: its lines go to a
 * {@link GroupSocket} (groups and the horn hall).
 * A gift (a message with SendGiftInfo's giftId and fromId) is paid from the sender's balance in the
 * store first, and is not relayed when the balance is short; its price adds to what the sender spent
 * (the rich rank), the receiver earns it in points and in what they received (the anchor rank) and
 * has it among the gifts received. Red packets are paid, split and grabbed by RoomViewerHandlers.
 * The voice room's mic seats are kept here per room, as MicStatusInfo reads them (users and status
 * by seat index, waitusers): a seat action (taking, applying for, moving on or leaving a seat; the
 * anchor's agreeing to or refusing an application, inviting, kicking, downing, forbidding, locking
 * and muting) changes them, and the room gets the whole seat state as a "micStatus" line after
 * it; a connection joining a room gets it first. Admins, the blacklist and silenced users are
 * kept in the store's room, with its online users and the voice room's settings; a silenced
 * user's chat lines are not relayed. A PK or link-mic request goes to the other anchor's room,
 * and its answer to both. A connection joining ("joinRoom") hears one such line from
 * each user already in the room; a user's connection closing is heard as their "leaveRoom".
 */
public class RoomRelay extends WebSocketServer {
    private static final String[] ROOM_KEYS = {"roomnumber", "room", "roomid", "roomNumber"};
    /** Eight seats, the host's (8) and the boss's (9), as AudioAUserView numbers them. */
    private static final int SEATS = 10;
    private static final String SEAT_TYPES = "sendMicApply(Full|NoPos)?|shangMai|upMicPosition|applyMic|(un)?lockMic|sendMicCancel|cancelApplyMic|xiaMai|selfXiaMai|muteMic|unmuteMic"
            + "|sendMic(Lock|Unlock|Mute|Unmute|Move|RemoveWait|TopWait)|(agree|refuse)Mic(Apply|Wait)|inviteMic|kickMic|downMic|(un)?forbidMic";
    private static final String ROOM_TYPES = "setAdmin|sendSetAdmin|removeAdmin|toggleAdmin|switchAdmin|kickUser|sendKickOut"
            + "|blackUser|toggleBlack|removeBlack|removeBlackUser|shutUp";

    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> seats = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> extraRooms = new ConcurrentHashMap<>();
    /** Each room linked with another anchor's room (link-mic), both ways. */
    private final Map<String, String> links = new ConcurrentHashMap<>();
    /** Each connection's user, as its lines name them (fromid, fromnumber, fromname). */
    private final Map<WebSocket, JsonObject> users = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Store store;
    /** The chat socket's connections (opened with a userid and no room): groups and the horn hall. */
    private final GroupSocket chat = new GroupSocket();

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
        if (query.contains("userid=")) {
            chat.onOpen(conn, handshake);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (chat.has(conn)) {
            chat.onMessage(conn, message);
            return;
        }
        JsonObject json = json(message);
        String room = roomOf(conn, json);
        if (room == null) {
            conn.send(message);
            return;
        }
        if (json != null && json.has("fromid") && json.get("fromid").isJsonPrimitive() && !users.containsKey(conn)) {
            JsonObject user = new JsonObject();
            for (String key : new String[]{"fromid", "fromnumber", "fromname"}) {
                user.add(key, json.has(key) ? json.get(key) : JsonNull.INSTANCE);
            }
            users.put(conn, user);
            online(room); // the connection's user is known from its first line
        }
        if (json != null && "joinRoom".equals(json.has("type") ? json.get("type").getAsString() : "")) {
            for (WebSocket member : members(room)) { // the newcomer hears of each one already in the room
                if (member != conn && users.containsKey(member)) {
                    JsonObject line = users.get(member).deepCopy();
                    line.addProperty("type", "joinRoom");
                    line.addProperty("roomnumber", room);
                    line.add("args", new JsonArray());
                    conn.send(line.toString());
                }
            }
        }
        if (!paid(json)) {
            return;
        }
        String redPack = RoomViewerHandlers.redPack(store, room, json); // red packets: paid, split and grabbed in RoomViewerHandlers
        if (redPack == null) {
            redPack = RoomViewerHandlers.flyMsg(store, room, json); // a flying message, paid from the sender's balance
        }
        if ("".equals(redPack)) {
            return;
        }
        if (pk(room, json)) {
            return;
        }
        List<String> lines = redPack != null ? new ArrayList<>(java.util.Collections.singletonList(redPack)) : roomAction(room, json, message);
        String seatState = seatAction(room, json);
        if (seatState != null) {
            lines.add(seatState);
        }
        for (WebSocket member : members(room)) {
            for (String line : lines) {
                member.send(line);
            }
        }
        if (json != null && json.has("type") && "leaveRoom".equals(json.get("type").getAsString()) && users.remove(conn) != null) {
            online(room); // said once: closing the connection later tells the room no more
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        if (chat.has(conn)) {
            chat.onMessage(conn, message);
            return;
        }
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
        chat.onClose(conn, code, reason, remote);
        String room = rooms.remove(conn);
        JsonObject user = users.remove(conn);
        if (user != null && room != null) {
            online(room);
            JsonObject line = user.deepCopy(); // the room hears that the user left, as if they had said so
            line.addProperty("type", "leaveRoom");
            line.addProperty("roomnumber", room);
            line.add("args", new JsonArray());
            for (WebSocket member : members(room)) {
                member.send(line.toString());
            }
        }
    }

    /** The room's "online" ids: the users of its open connections that have sent a line. */
    private synchronized void online(String room) {
        JsonArray ids = new JsonArray();
        for (WebSocket member : members(room)) {
            JsonElement id = users.containsKey(member) ? users.get(member).get("fromid") : null;
            if (id != null && id.isJsonPrimitive() && !ids.contains(id)) {
                ids.add(id);
            }
        }
        roomRecord(room).add("online", ids);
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
     * returns the seat state line to send the room after the action, or null when the seats
     * did not change. A seat's user is named by number or id, a seat by its index.
     */
    private synchronized String seatAction(String room, JsonObject o) {
        String type = o != null && o.has("type") ? o.get("type").getAsString() : "";
        JsonArray args = o != null && o.has("args") && o.get("args").isJsonArray() ? o.getAsJsonArray("args") : new JsonArray();
        if (!type.matches(SEAT_TYPES) || args.size() == 0) {
            return null;
        }
        JsonObject state = seatState(room);
        JsonArray users = state.getAsJsonArray("users");
        JsonArray status = state.getAsJsonArray("status");
        JsonArray waiting = state.getAsJsonArray("waitusers");
        String number = args.get(0).getAsString();
        int seat = indexOf(users, number);
        if (seat < 0 && type.matches("xiaMai|muteMic|unmuteMic") && number.matches("\\d") && Integer.parseInt(number) < SEATS) {
            seat = Integer.parseInt(number); // the anchor's seat menu kicks and mutes by seat
        }
        if (type.startsWith("sendMicApply") || type.matches("applyMic|shangMai|upMicPosition")) {
            boolean withGender = type.matches("sendMicApply|sendMicApplyFull|shangMai"); // its last argument
            JsonObject user = seatUser(number, args.get(1), withGender ? args.get(args.size() - 1) : JsonNull.INSTANCE);
            int pos = type.matches("sendMicApplyFull|shangMai|upMicPosition") ? Integer.parseInt(args.get(2).getAsString()) : -1;
            removeAt(waiting, indexOf(waiting, number));
            if (pos >= 0 && pos < SEATS && users.get(pos).isJsonNull() && !"1".equals(status.get(pos).getAsString())) {
                if (seat >= 0) {
                    users.set(seat, JsonNull.INSTANCE);
                }
                users.set(pos, user);
            } else if (seat < 0) {
                waiting.add(user); // no seat named, or it is taken: the application waits for the anchor
            }
        } else if (type.matches("cancelApplyMic|sendMicRemoveWait|refuseMic(Apply|Wait)")) {
            removeAt(waiting, indexOf(waiting, number));
        } else if (type.equals("sendMicTopWait")) {
            int i = indexOf(waiting, number);
            if (i > 0) {
                JsonElement top = waiting.remove(i); // JsonArray has no insert: the others go back behind it
                JsonArray rest = waiting.deepCopy();
                while (waiting.size() > 0) {
                    waiting.remove(0);
                }
                waiting.add(top);
                waiting.addAll(rest);
            }
        } else if (type.matches("agreeMic(Apply|Wait)|inviteMic")) {
            int i = indexOf(waiting, number);
            JsonObject user = i >= 0 ? waiting.get(i).getAsJsonObject()
                    : type.equals("inviteMic") ? seatUser(number, args.size() > 1 ? args.get(1) : JsonNull.INSTANCE, JsonNull.INSTANCE) : null;
            int pos = freeSeat(users, status);
            if (user == null || seat >= 0 || pos < 0) {
                return null; // no such application, already seated or no free seat: nothing changes
            }
            removeAt(waiting, i);
            users.set(pos, user);
        } else if (type.equals("sendMicMove")) {
            int from = indexOf(users, o.has("fromnumber") ? o.get("fromnumber").getAsString() : "");
            int pos = number.matches("\\d") ? Integer.parseInt(number) : -1;
            if (from < 0 || pos < 0 || pos >= 8 || !users.get(pos).isJsonNull() || "1".equals(status.get(pos).getAsString())) {
                return null;
            }
            users.set(pos, users.get(from));
            users.set(from, JsonNull.INSTANCE);
        } else if (type.matches("sendMicCancel|xiaMai|selfXiaMai|kickMic|downMic")) {
            removeAt(waiting, indexOf(waiting, number));
            if (seat >= 0) {
                users.set(seat, JsonNull.INSTANCE);
            }
        } else if (type.matches("(un)?forbidMic")) {
            if (seat < 0) {
                return null;
            }
            users.get(seat).getAsJsonObject().addProperty("mute", type.equals("forbidMic") ? "1" : "0");
        } else if (type.equals("muteMic") || type.equals("unmuteMic")) {
            if (seat < 0 || users.get(seat).isJsonNull()) {
                return null;
            }
            status.set(seat, new JsonPrimitive(type.equals("muteMic") ? "4" : ""));
        } else {
            // by seat: the line itself goes to the room (onMicLock, onMicMute), the state keeps it
            int pos = Integer.parseInt(number);
            if (pos >= 0 && pos < SEATS) {
                status.set(pos, new JsonPrimitive(type.matches("sendMicLock|lockMic") ? "1" : type.equals("sendMicMute") ? "4" : ""));
            }
            return null;
        }
        return state.toString();
    }

    /** A user for a seat or the wait list, as MicStatusInfo.User reads it, from the store's user of that number or id. */
    private JsonObject seatUser(String numberOrId, JsonElement nickname, JsonElement gender) {
        JsonObject stored = store.findUser("usernumber", numberOrId);
        if (stored == null) {
            stored = store.findUser("id", numberOrId);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", stored != null ? stored.get("id").getAsString() : numberOrId);
        user.addProperty("usernumber", stored != null ? stored.get("usernumber").getAsString() : numberOrId);
        user.add("nickname", nickname.isJsonNull() && stored != null ? stored.get("nickname") : nickname);
        user.add("gender", gender.isJsonNull() && stored != null && stored.has("gender") ? stored.get("gender") : gender);
        return user;
    }

    /** The first of the eight guest seats that is empty and not locked, or -1. */
    private static int freeSeat(JsonArray users, JsonArray status) {
        for (int i = 0; i < 8; i++) {
            if (users.get(i).isJsonNull() && !"1".equals(status.get(i).getAsString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A room action that is no seat's: admins, kicks, the blacklist and muting a user's chat, kept
     * in the store's room ("admins", "blacks", "shutups"). Returns the lines to send the room: the
     * message itself, renamed where a toggle became a set or a remove; none for a silenced
     * user's chat line. A kicked or blacklisted user also leaves their seat.
     */
    private synchronized List<String> roomAction(String room, JsonObject o, String message) {
        List<String> lines = new ArrayList<>();
        String type = o != null && o.has("type") ? o.get("type").getAsString() : "";
        JsonArray args = o != null && o.has("args") && o.get("args").isJsonArray() ? o.getAsJsonArray("args") : new JsonArray();
        JsonObject record = roomRecord(room);
        if (type.matches("sendWorldMessage|sendTypedGift.*|sendText|sendNormal") && o.has("fromid")
                && contains(record, "shutups", o.get("fromid").getAsString())) {
            return lines;
        }
        if (type.equals("sendRoomSettingChange") && args.size() > 0 && args.get(0).isJsonObject()) {
            settings(record, args.get(0).getAsJsonObject(), o);
            lines.add(o.toString());
            return lines;
        }
        if (!type.matches(ROOM_TYPES) || args.size() < 2) {
            lines.add(message);
            return lines;
        }
        String userid = args.get(args.size() - 1).getAsString();
        if (type.matches("toggleAdmin|switchAdmin")) {
            type = contains(record, "admins", userid) ? "removeAdmin" : "setAdmin";
        } else if (type.equals("toggleBlack")) {
            type = contains(record, "blacks", userid) ? "removeBlack" : "blackUser";
        }
        if (type.matches("setAdmin|sendSetAdmin")) {
            add(record, "admins", userid);
        } else if (type.equals("removeAdmin")) {
            remove(record, "admins", userid);
        } else if (type.equals("blackUser")) {
            add(record, "blacks", userid);
        } else if (type.matches("removeBlack|removeBlackUser")) {
            remove(record, "blacks", userid);
        } else if (type.equals("shutUp")) {
            add(record, "shutups", userid);
        }
        o.addProperty("type", type);
        lines.add(o.toString());
        if (type.matches("kickUser|sendKickOut|blackUser")) {
            JsonObject state = seatState(room);
            int seat = indexOf(state.getAsJsonArray("users"), userid);
            int waiting = indexOf(state.getAsJsonArray("waitusers"), userid);
            if (seat >= 0 || waiting >= 0) {
                if (seat >= 0) {
                    state.getAsJsonArray("users").set(seat, JsonNull.INSTANCE);
                }
                removeAt(state.getAsJsonArray("waitusers"), waiting);
                lines.add(state.toString());
            }
        }
        return lines;
    }

    /**
     * The voice room's new settings (ChangeRoomSettingData) kept in the room: title, profile, voice
     * type, category, and the password kept, made anew (pwdstatus 1) or cleared (2); the line gets
     * what RoomSettingInfo reads (showtitle, roomprofile, pwdchanged, pwdnew).
     */
    private static void settings(JsonObject record, JsonObject d, JsonObject line) {
        String title = d.has("showtitle") ? d.get("showtitle").getAsString() : "";
        String profile = d.has("roomprofile") ? d.get("roomprofile").getAsString() : "";
        record.addProperty("showtitle", title);
        record.addProperty("room_intro", profile);
        if (d.has("roomtypechanged") && d.get("roomtypechanged").getAsBoolean() && d.has("roomtype")) {
            record.add("voice_type", d.get("roomtype"));
        }
        if (d.has("cateid")) {
            record.add("showercateid", d.get("cateid"));
        }
        int pwdstatus = d.has("pwdstatus") ? d.get("pwdstatus").getAsInt() : 0;
        if (pwdstatus == 1 || pwdstatus == 2) {
            String pwd = pwdstatus == 1 ? String.format("%04d", new java.util.Random().nextInt(10000)) : "";
            record.addProperty("pwd", pwd);
            line.addProperty("pwdchanged", true);
            line.addProperty("pwdnew", pwd);
        }
        line.addProperty("showtitle", title);
        line.addProperty("roomprofile", profile);
    }

    /**
     * A PK between two anchors' rooms: a request (requestPk and sendPkToZhuBo: room, target,
     * minutes, as the PK dialog gives them; randomPk) goes to the target room, or to another room
     * on the air with someone in it when none is named, as the "pkApply" line PKApplyInfo reads (pk_type 1); the
     * target's acceptPk (from, room, minutes) starts it in both rooms ("pkStart", its time in seconds, as PKStartInfo
     * reads it); a refusal goes back to the asking room. An anchor link-mic goes the same way
     * (requestAnchorLianMai: room, target, minutes; randomLianMai) as a pkApply of pk_type 2,
     * which the target answers with acceptOtherPk or refuseOtherPk: accepting links the two rooms, each
     * hearing a "lianMaiStart" with the other anchor's usernumber (as ShangMaiInfo reads it), until
     * either sends sendLianMaiEnd, which both rooms hear as "lianMaiEnd". True when the line was
     * such a PK or link line.
     */
    private boolean pk(String room, JsonObject o) {
        String type = o != null && o.has("type") ? o.get("type").getAsString() : "";
        if (!type.matches("requestPk|sendPkToZhuBo|randomPk|acceptPk|refusePk|refusePkApply|requestAnchorLianMai|randomLianMai|acceptOtherPk|refuseOtherPk|sendLianMaiEnd")) {
            return false;
        }
        JsonArray args = o.has("args") && o.get("args").isJsonArray() ? o.getAsJsonArray("args") : new JsonArray();
        JsonObject line = new JsonObject();
        if (type.equals("sendLianMaiEnd")) {
            line.addProperty("type", "lianMaiEnd");
            String other = links.remove(room);
            if (other != null) {
                links.remove(other);
                send(other, line.deepCopy());
            }
            send(room, line);
            return true;
        }
        if (type.equals("acceptOtherPk") && args.size() >= 3) {
            String from = args.get(0).getAsString();
            links.put(from, room);
            links.put(room, from);
            for (String[] pair : new String[][]{{from, room}, {room, from}}) {
                JsonObject start = new JsonObject();
                start.addProperty("type", "lianMaiStart");
                start.addProperty("usernumber", anchorNumber(pair[1]));
                start.addProperty("nickname", nickname(pair[1]));
                send(pair[0], start);
            }
            return true;
        }
        if (type.matches("acceptPk|refusePk|refusePkApply|acceptOtherPk|refuseOtherPk")) {
            if (args.size() < 3) {
                return true;
            }
            String from = args.get(0).getAsString();
            line.addProperty("type", type.equals("acceptPk") ? "pkStart" : "pkRefuse");
            line.addProperty("from", from);
            line.addProperty("to", room);
            String minutes = arg(args, 2).matches("\\d+") ? arg(args, 2) : "5";
            line.addProperty("time", String.valueOf(Integer.parseInt(minutes) * 60)); // the PK's length in seconds, as the push screen counts it
            line.addProperty("from_nickname", nickname(from));
            line.addProperty("to_nickname", nickname(room));
            send(from, line);
            if (type.equals("acceptPk")) {
                send(room, line);
            }
            return true;
        }
        String target = arg(args, 1); // none for randomPk and randomLianMai
        if (target.isEmpty()) { // a random match: another room on the air with someone in it
            for (JsonElement e : store.get("rooms").getAsJsonArray()) {
                String n = e.getAsJsonObject().get("roomnumber").getAsString();
                if (!n.equals(room) && "1".equals(e.getAsJsonObject().get("isliving").getAsString()) && !members(n).isEmpty()) {
                    target = n;
                }
            }
        }
        line.addProperty("type", "pkApply");
        line.addProperty("from", room);
        line.addProperty("from_nickname", nickname(room));
        line.addProperty("time", arg(args, 2).matches("\\d+") ? arg(args, 2) : "5");
        line.addProperty("pk_type", type.matches("requestAnchorLianMai|randomLianMai") ? 2 : 1);
        if (!target.isEmpty() && !target.equals(room)) {
            send(target, line);
        }
        return true;
    }

    private static String arg(JsonArray args, int i) {
        return args.size() > i && args.get(i).isJsonPrimitive() ? args.get(i).getAsString() : "";
    }

    private String nickname(String room) {
        JsonObject record = RoomViewerHandlers.findRoom(store, "roomnumber", room);
        return record != null && record.has("nickname") ? record.get("nickname").getAsString() : room;
    }

    /** The usernumber of the room's anchor, or the room number when the store has no such room. */
    private String anchorNumber(String room) {
        JsonObject record = RoomViewerHandlers.findRoom(store, "roomnumber", room);
        return record != null && record.has("usernumber") ? record.get("usernumber").getAsString() : room;
    }

    private void send(String room, JsonObject line) {
        line.addProperty("roomnumber", room);
        for (WebSocket member : members(room)) {
            member.send(line.toString());
        }
    }

    /** The store's record of the room (one of its "rooms"), or a record of the relay's own for a room the store lacks. */
    private JsonObject roomRecord(String room) {
        JsonObject record = RoomViewerHandlers.findRoom(store, "roomnumber", room);
        return record != null ? record : extraRooms.computeIfAbsent(room, k -> new JsonObject());
    }

    static boolean contains(JsonObject record, String list, String userid) {
        return record.has(list) && record.getAsJsonArray(list).contains(new JsonPrimitive(userid));
    }

    private static void add(JsonObject record, String list, String userid) {
        if (!record.has(list)) {
            record.add(list, new JsonArray());
        }
        if (!contains(record, list, userid)) {
            record.getAsJsonArray(list).add(userid);
        }
    }

    private static void remove(JsonObject record, String list, String userid) {
        if (record.has(list)) {
            record.getAsJsonArray(list).remove(new JsonPrimitive(userid));
        }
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
            state.add("waitspos", new JsonObject()); // the room takes applications (none for a given seat yet)
            for (int i = 0; i < SEATS; i++) {
                state.getAsJsonArray("users").add(JsonNull.INSTANCE);
                state.getAsJsonArray("status").add("");
            }
            seats.put(room, state);
        }
        return state;
    }

    /** The index of the user with this number or id in a seat or wait list, or -1. */
    private static int indexOf(JsonArray users, String numberOrId) {
        for (int i = 0; i < users.size(); i++) {
            JsonObject u = users.get(i).isJsonObject() ? users.get(i).getAsJsonObject() : null;
            if (u != null && (numberOrId.equals(u.get("usernumber").getAsString()) || numberOrId.equals(u.get("userid").getAsString()))) {
                return i;
            }
        }
        return -1;
    }

    private static void removeAt(JsonArray list, int i) {
        if (i >= 0) {
            list.remove(i);
        }
    }

    /** False only for a gift that the sender's balance can't pay; a paid gift is taken from it. */
    private boolean paid(JsonObject o) {
        if (o == null || !o.has("giftId") || !o.has("fromId")) {
            return true;
        }
        JsonObject user = store.findUser("id", o.get("fromId").getAsString());
        String count = o.has("count") ? o.get("count").getAsString() : "1";
        if (user == null || RoomViewerHandlers.sendGift(store, user, o.get("giftId").getAsString(), count) == null) {
            return false;
        }
        long points = Long.parseLong(count) * price(o.get("giftId").getAsString());
        synchronized (store) {
            WalletHandlers.spend(user, points); // the sender's spending, which the rich rank reads
        }
        JsonObject to = o.has("toId") ? store.findUser("id", o.get("toId").getAsString()) : null;
        if (to != null) {
            UserHandlers.recordReceivedGift(store, o.get("fromId").getAsString(), o.get("toId").getAsString(), o.get("giftId").getAsString(), count); // the receiver earns the gift's price in points (ticket), in all (total_ticket) and on the anchor rank (received)
            synchronized (store) {
                for (String field : new String[]{"ticket", "total_ticket", "received"}) {
                    to.addProperty(field, String.valueOf(points + (to.has(field) ? Long.parseLong(to.get(field).getAsString()) : 0)));
                }
            }
        }
        return true;
    }

    private long price(String giftId) {
        for (JsonElement e : store.get("gifts").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(giftId)) {
                return Long.parseLong(e.getAsJsonObject().get("price").getAsString());
            }
        }
        return 0;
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

package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * The server stand-in's endpoints for watching rooms: a room's info by its number (RoomInfo's
 * fields, its password among them, as the app checks it itself), the room that a password opens,
 * the gift list, and sending a gift, which takes its price times the count from the sender's
 * balance. Rooms and gifts are the seed's "rooms" and "gifts" tables. The room actions share the
 * path iumobile/apis/index.php with the anchor screens' actions and the start screens' version check, which get every other action.
 * A room's online users are the ones the room relay has connected; its contribution rank lists who gave its anchor most. Flying messages (paid chat lines) and red packets go over the room socket (RoomRelay hands their lines here): sending a red packet takes its
 * amount from the sender's balance and keeps it in the seed's "red_packets" split into shares;
 * grabbing one gives the grabber the next share, once a user.
 */
public final class RoomViewerHandlers {
    private RoomViewerHandlers() {
    }

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/img/flymsg/*", r -> StartHandlers.picture(0x7A4DD8, 240, 48)); // a flying message's background
        server.on("/iumobile/apis/index.php", r -> {
            switch (r.param("action")) {
                case "get_room_info":
                    return roomInfo(store, r.param("roomnumber"));
                case "get_roomnumber":
                    return roomByPassword(store, r.param("pwd"));
                case "getuserlist":
                    // pages count from 1 here (RoomUserListLoader), "num" or "pagesize" a page
                    return StartHandlers.ok().add("data", onlineUsers(store, r.param("roomnumber"), store.userByToken(r.token()),
                            DynamicHandlers.number(r.param("page"), 1), DynamicHandlers.number(r.param("pagesize"), 100))).build();
                default:
                    return RoomAnchorHandlers.indexAction(server, r);
            }
        });
        // who gave most in a room: to its anchor (the room's owner by its number, else the userid given)
        server.on("/v4/rankinglist/roomperson", r -> {
            JsonObject room = findRoom(store, "roomnumber", r.param("roomnumber"));
            JsonObject owner = store.findUser("usernumber", r.param("roomnumber"));
            String anchor = room != null ? room.get("userid").getAsString() : owner != null ? owner.get("id").getAsString() : r.param("userid");
            return StartHandlers.ok().add("data", UserHandlers.page(UserHandlers.contributors(store, anchor, r.param("type")), r)).build();
        });
        server.on("/v4/gift/list", r -> StartHandlers.ok().add("data", store.get("gifts")).build());
        server.on("/v4/person/sendgift", r -> {
            JsonObject user = store.userByToken(r.token());
            if (user == null) {
                return StartHandlers.fail("Please sign in again");
            }
            String balance = sendGift(store, user, r.param("giftid"), r.param("giftnum"));
            if (balance == null) {
                return StartHandlers.fail("Your balance is not enough for this gift");
            }
            UserHandlers.recordReceivedGift(store, user.get("id").getAsString(), r.param("touserid"), r.param("giftid"), r.param("giftnum"));
            return StartHandlers.ok().add("balance", balance).add("giftid", r.param("giftid")).build();
        });
    }

    static JsonObject findRoom(Store store, String field, String value) {
        JsonElement rooms = store.get("rooms");
        if (rooms == null || value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : rooms.getAsJsonArray()) {
            JsonObject room = e.getAsJsonObject();
            if (room.has(field) && value.equals(room.get(field).getAsString())) {
                return room;
            }
        }
        return null;
    }

    static Object roomInfo(Store store, String roomnumber) {
        JsonObject room = findRoom(store, "roomnumber", roomnumber);
        JsonObject owner = roomnumber == null ? null : store.findUser("usernumber", roomnumber);
        if (room == null && owner != null) {
            // every user has a room under their number, off the air until a show starts there
            room = new JsonObject();
            room.addProperty("roomnumber", roomnumber);
            room.addProperty("userid", owner.get("id").getAsString());
            room.addProperty("usernumber", roomnumber);
            room.addProperty("nickname", owner.get("nickname").getAsString());
            room.addProperty("isliving", "0");
        }
        if (room == null) {
            return StartHandlers.fail("No such room");
        }
        JsonObject info = room.deepCopy();
        info.addProperty("code", "200");
        return info;
    }

    /**
     * The users connected to the room (its "online" ids, which the room relay keeps), as RoomUser
     * reads them: whether the asking user follows each, and which are the room's admins.
     */
    static JsonArray onlineUsers(Store store, String roomnumber, JsonObject asker, int page, int num) {
        JsonArray list = new JsonArray();
        JsonObject room = findRoom(store, "roomnumber", roomnumber);
        if (room == null || !room.has("online")) {
            return list;
        }
        JsonArray online = room.getAsJsonArray("online");
        for (int i = (Math.max(1, page) - 1) * num; i < online.size() && i < Math.max(1, page) * num; i++) {
            JsonElement id = online.get(i);
            JsonObject user = store.findUser("id", id.getAsString());
            if (user == null) {
                continue;
            }
            JsonObject u = new JsonObject();
            for (String field : new String[]{"id", "usernumber", "nickname", "gender"}) {
                u.add(field, user.get(field));
            }
            u.add("userid", user.get("id"));
            u.addProperty("is_follow", asker != null && DynamicHandlers.follows(store, asker.get("id").getAsString(), id.getAsString()) ? "1" : "0");
            u.addProperty("isadmin", room.has("admins") && room.getAsJsonArray("admins").contains(id) ? "1" : "0");
            list.add(u);
        }
        return list;
    }

    /** The number of the room whose password this is; "0" when none has it. */
    static Object roomByPassword(Store store, String pwd) {
        JsonObject room = findRoom(store, "pwd", pwd);
        return StartHandlers.ok().add("roomnumber", room == null ? "0" : room.get("roomnumber").getAsString()).build();
    }

    /**
     * Takes the gift's price times count from the user's balance and returns the new balance, or
     * null when the gift is unknown, the count is not a positive number or the balance is short.
     */
    static String sendGift(Store store, JsonObject user, String giftId, String count) {
        JsonObject gift = null;
        JsonElement gifts = store.get("gifts");
        if (gifts != null) {
            for (JsonElement e : gifts.getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(giftId)) {
                    gift = e.getAsJsonObject();
                }
            }
        }
        long n;
        try {
            n = count == null || count.isEmpty() ? 1 : Long.parseLong(count);
        } catch (NumberFormatException e) {
            return null;
        }
        if (gift == null || n <= 0) {
            return null;
        }
        synchronized (store) {
            long balance = Long.parseLong(user.get("balance").getAsString());
            long cost = Long.parseLong(gift.get("price").getAsString()) * n;
            if (cost > balance) {
                return null;
            }
            user.addProperty("balance", String.valueOf(balance - cost));
            return user.get("balance").getAsString();
        }
    }

    /** The most shares a red packet is split into (the app's send line names no count). */
    static final int RED_PACKET_SHARES = 10;

    /**
     * A red packet line from the room socket (type and args as RoomConnectHelper sends them): a
     * sent packet (args: room, amount, sender, lucky "1" or even "0", word) becomes a "getRedPack"
     * line with HBFInfo's fields for the room, or "" (nothing to relay) when the sender's balance
     * is short; a grab (args: room, packet id) becomes a "takeRedPackResult" line with HBQInfo's
     * fields, "get" being "0" when the packet is out or the user has grabbed it before. Null for
     * any other line.
     */
    static String redPack(Store store, String room, JsonObject o) {
        String type = o == null || !o.has("type") ? "" : o.get("type").getAsString();
        JsonArray args = o != null && o.has("args") && o.get("args").isJsonArray() ? o.getAsJsonArray("args") : new JsonArray();
        boolean send = type.matches("sendRedPack|sendRedPacket|sendHongBao");
        if (!(send || type.matches("grabRedPack|grabRedPacket|grabHongBao|openRedPack|openHongBao")) || args.size() < 2) {
            return null;
        }
        JsonObject user = store.findUser("id", o.has("fromid") ? o.get("fromid").getAsString() : null);
        if (user == null) {
            return "";
        }
        synchronized (store) {
            return send ? sendRedPack(store, room, user, args) : grabRedPack(store, user, args.get(1).getAsString());
        }
    }

    private static String sendRedPack(Store store, String room, JsonObject user, JsonArray args) {
        long amount;
        try {
            amount = Long.parseLong(args.get(1).getAsString());
        } catch (NumberFormatException e) {
            return "";
        }
        long balance = Long.parseLong(user.get("balance").getAsString());
        if (amount <= 0 || amount > balance) {
            return "";
        }
        user.addProperty("balance", String.valueOf(balance - amount));
        int count = (int) Math.min(amount, RED_PACKET_SHARES);
        long[] shares = new long[count];
        boolean lucky = args.size() > 3 && "1".equals(args.get(3).getAsString());
        Random random = new Random();
        long left = amount;
        for (int i = 0; i < count; i++) {
            int rest = count - i;
            // even: the same for each (the remainder to the first); lucky: at least one, at most twice the mean
            shares[i] = !lucky ? amount / count + (i < amount % count ? 1 : 0)
                    : rest == 1 ? left : 1 + (long) (random.nextDouble() * Math.min(left - rest, 2 * (left / rest) - 1));
            left -= shares[i];
        }
        JsonArray packets = DynamicHandlers.table(store, "red_packets");
        JsonObject packet = new JsonObject();
        packet.addProperty("uid", String.valueOf(packets.size() + 1));
        packet.addProperty("roomnumber", room);
        packet.addProperty("fromid", user.get("id").getAsString());
        JsonArray unclaimed = new JsonArray();
        for (long share : shares) {
            unclaimed.add(String.valueOf(share));
        }
        packet.add("shares", unclaimed);
        packet.add("takers", new JsonObject());
        packets.add(packet);
        JsonObject line = new JsonObject();
        line.addProperty("type", "getRedPack");
        line.addProperty("uid", packet.get("uid").getAsString());
        line.addProperty("roomnumber", room);
        line.addProperty("fromid", user.get("id").getAsString());
        line.addProperty("fromname", user.get("nickname").getAsString());
        line.addProperty("fromyue", user.get("balance").getAsString());
        line.addProperty("word", args.size() > 4 ? args.get(4).getAsString() : "");
        return line.toString();
    }

    private static String grabRedPack(Store store, JsonObject user, String uid) {
        JsonObject packet = null;
        for (JsonElement e : DynamicHandlers.table(store, "red_packets")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                packet = e.getAsJsonObject();
            }
        }
        String id = user.get("id").getAsString();
        String got = "0";
        if (packet != null && !packet.getAsJsonObject("takers").has(id) && packet.getAsJsonArray("shares").size() > 0) {
            got = packet.getAsJsonArray("shares").remove(0).getAsString();
            packet.getAsJsonObject("takers").addProperty(id, got);
            user.addProperty("balance", String.valueOf(Long.parseLong(user.get("balance").getAsString()) + Long.parseLong(got)));
        }
        JsonObject line = new JsonObject();
        line.addProperty("type", "takeRedPackResult");
        line.addProperty("sid", uid);
        line.addProperty("userid", id);
        line.addProperty("username", user.get("nickname").getAsString());
        line.addProperty("get", got);
        return line.toString();
    }

    /**
     * A flying message (the chat box's barrage, "sendTypedGift65"; args: to id, to name, from id,
     * from name, text, show id, room) costs the config's flymsg_price from the sender's balance and
     * becomes a "getFlyMsg" line with SFMInfo's fields (its text led by the sender's name) for the room; "" (nothing to relay) when the
     * balance is short. Null for any other line.
     */
    static String flyMsg(Store store, String room, JsonObject o) {
        JsonArray args = o != null && o.has("args") && o.get("args").isJsonArray() ? o.getAsJsonArray("args") : new JsonArray();
        if (o == null || !o.has("type") || !"sendTypedGift65".equals(o.get("type").getAsString()) || args.size() < 5) {
            return null;
        }
        JsonObject user = store.findUser("id", args.get(2).getAsString());
        JsonObject config = store.get("config").getAsJsonObject();
        long price = config.has("flymsg_price") ? Long.parseLong(config.get("flymsg_price").getAsString()) : 0;
        synchronized (store) {
            if (user == null || Long.parseLong(user.get("balance").getAsString()) < price) {
                return "";
            }
            user.addProperty("balance", String.valueOf(Long.parseLong(user.get("balance").getAsString()) - price));
        }
        JsonObject line = new JsonObject();
        line.addProperty("type", "getFlyMsg");
        line.addProperty("roomnumber", room);
        line.addProperty("fromid", user.get("id").getAsString());
        line.addProperty("fromname", user.get("nickname").getAsString());
        line.addProperty("fromyue", user.get("balance").getAsString());
        line.addProperty("msg", user.get("nickname").getAsString() + ": " + args.get(4).getAsString());
        JsonObject extra = new JsonObject(); // how the room draws it: its background picture (caps of nl and nr pixels) and text, in pixels of a 1334 px screen
        for (String[] pair : new String[][]{{"filename", "/img/flymsg/bg.png"}, {"nl", "24"}, {"nr", "24"}, {"txtsize", "28"},
                {"paddingleft", "24"}, {"paddingright", "24"}, {"paddingtop", "10"}}) {
            extra.addProperty(pair[0], pair[1]);
        }
        line.add("extra", extra);
        return line.toString();
    }
}

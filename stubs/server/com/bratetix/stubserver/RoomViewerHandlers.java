package com.bratetix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server stand-in's endpoints for watching rooms: a room's info by its number (RoomInfo's
 * fields, its password among them, as the app checks it itself), the room that a password opens,
 * the gift list, and sending a gift, which takes its price times the count from the sender's
 * balance. Rooms and gifts are the seed's "rooms" and "gifts" tables. The room actions share the
 * path iumobile/apis/index.php with the anchor part's actions and the start part's version check, which get every other action.
 */
public final class RoomViewerHandlers {
    private RoomViewerHandlers() {
    }

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/iumobile/apis/index.php", r -> {
            switch (r.param("action")) {
                case "get_room_info":
                    return roomInfo(store, r.param("roomnumber"));
                case "get_roomnumber":
                    return roomByPassword(store, r.param("pwd"));
                default:
                    return RoomAnchorHandlers.indexAction(server, r);
            }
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
}

package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server stand-in's endpoints for hosting shows. Starting a show (index.php action
 * "startshow") makes the signed-in user's room live in the "rooms" table, numbered by the user's
 * number, with the title and room type sent, a new four-digit password when the password switch
 * (setpwd "1") is on, and a new show id; ending it
 * (action "endshow") takes the room off the air. A room's admin list (v4//live/ROOM/guard/list, as
 * the app writes it, for any room) lists the users in the room's "admins", its blacklist (blacklist/list) those in
 * its "blacks" (both kept by the room relay); a user's points (v4/user/point) are the points their
 * received gifts earned; a shared red packet (v4/share_success_qianghongbao), the
 * leave-the-ranking switch (v4/leave/ranking) and a room's on-mic state (v4/chatroom/onmic) are
 * answered from the store. Other index.php actions go on to the start screens' handler.
 */
public final class RoomAnchorHandlers {
    private static long nextShowId = 330000;

    private RoomAnchorHandlers() {
    }

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/v4/live/*/guard/list", r -> adminList(store, r.path.split("/")[3])); // the app writes v4//live/ROOM/guard/list
        server.on("/v4/user/point", r -> {
            JsonObject user = store.userByToken(r.token());
            return user == null ? StartHandlers.fail("Please sign in again")
                    : StartHandlers.ok().add("amount", user.has("ticket") ? user.get("ticket").getAsString() : "0").build();
        });
        server.on("/blacklist/list", r -> {
            JsonArray list = new JsonArray();
            JsonObject room = RoomViewerHandlers.findRoom(store, "roomnumber", r.param("roomnumber"));
            if (room != null && room.has("blacks")) {
                for (JsonElement id : room.getAsJsonArray("blacks")) {
                    JsonObject user = store.findUser("id", id.getAsString());
                    JsonObject row = new JsonObject();
                    row.add("userid", id);
                    row.addProperty("nickname", user != null ? user.get("nickname").getAsString() : "");
                    list.add(row);
                }
            }
            return StartHandlers.ok().add("data", list).build();
        });
        server.on("/v4/share_success_qianghongbao", r -> store.userByToken(r.token()) == null
                ? StartHandlers.fail("Please sign in again") : StartHandlers.ok().build());
        server.on("/v4/leave/ranking", r -> {
            JsonObject user = store.userByToken(r.token());
            if (user == null) {
                return StartHandlers.fail("Please sign in again");
            }
            user.addProperty("leave_ranking", "1".equals(r.param("open")) ? "1" : "0");
            return StartHandlers.ok().build();
        });
        server.on("/v4/chatroom/onmic", r -> {
            JsonObject room = RoomViewerHandlers.findRoom(store, "roomnumber", r.param("roomnumber"));
            boolean live = room != null && room.has("isliving") && "1".equals(room.get("isliving").getAsString());
            return StartHandlers.ok().add("empty", live ? "0" : "1").build();
        });
    }

    /** The index.php actions of hosting a show; the others go on to the room extras (then the start screens' handler). */
    static Object indexAction(StubServer server, StubServer.Request r) {
        Store store = server.store;
        switch (r.param("action")) {
            case "startshow": {
                JsonObject user = store.userByToken(r.token());
                if (user == null) {
                    return StartHandlers.fail("Please sign in again");
                }
                JsonObject room = startShow(store, user, r.param("title"), r.param("setpwd"), r.param("room_type"));
                WalletHandlers.showStarted(user);
                return StartHandlers.ok().add("showid", Long.parseLong(room.get("showid").getAsString()))
                        .add("pwd", room.get("pwd").getAsString()).build();
            }
            case "endshow": {
                JsonObject user = store.userByToken(r.token());
                if (user == null) {
                    return StartHandlers.fail("Please sign in again");
                }
                JsonObject room = RoomViewerHandlers.findRoom(store, "roomnumber", user.get("usernumber").getAsString());
                if (room != null) {
                    room.addProperty("isliving", "0");
                }
                WalletHandlers.showEnded(user);
                return StartHandlers.ok().build();
            }
            default:
                return RoomExtraHandlers.indexAction(server, r);
        }
    }

    /** Puts the user's room on the air (adding it on the first show) with a new show id. */
    static JsonObject startShow(Store store, JsonObject user, String title, String pwd, String roomType) {
        synchronized (store) {
            String number = user.get("usernumber").getAsString();
            JsonObject room = RoomViewerHandlers.findRoom(store, "roomnumber", number);
            if (room == null) {
                room = new JsonObject();
                room.addProperty("roomnumber", number);
                room.addProperty("userid", user.get("id").getAsString());
                room.addProperty("usernumber", number);
                room.add("admins", new JsonArray());
                store.get("rooms").getAsJsonArray().add(room);
            }
            room.addProperty("nickname", user.get("nickname").getAsString());
            room.addProperty("showtitle", title == null ? "" : title);
            // setpwd is the start screen's switch ("1" on): the server makes the room's password
            room.addProperty("pwd", "1".equals(pwd) ? String.format("%04d", new java.util.Random().nextInt(10000)) : "");
            room.addProperty("room_type", roomType == null ? "" : roomType);
            room.addProperty("showid", String.valueOf(++nextShowId));
            room.addProperty("isliving", "1");
            return room;
        }
    }

    /** The users in the room's "admins", each as the "guard" of an entry (Admin), for any room number. */
    private static Object adminList(Store store, String roomNumber) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            JsonObject room = RoomViewerHandlers.findRoom(store, "roomnumber", roomNumber);
            for (JsonElement id : room != null && room.has("admins") ? room.getAsJsonArray("admins") : new JsonArray()) {
                JsonObject user = store.findUser("id", id.getAsString());
                if (user != null) {
                    JsonObject admin = new JsonObject();
                    JsonObject guard = user.deepCopy();
                    guard.remove("password");
                    admin.add("guard", guard);
                    list.add(admin);
                }
            }
        }
        return StartHandlers.ok().add("data", list).build();
    }
}

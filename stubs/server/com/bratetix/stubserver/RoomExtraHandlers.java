package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server stand-in's endpoints for one-to-one calls and games: the users open to calls (those
 * who switched one-to-one on through /v4/onetoone_set, with their price a minute): by their
 * average rating, the newest, or those I follow; a user's one-to-one status (open, price);
 * rating the partner of a call (the scores are kept on the rated user, with their average); the game list by how a game opens ("webview"
 * or "room"; no open_type gives every game); and a room's wan items (what the anchor offers to
 * play with viewers, by the index.php actions get_room_wan_room, room_wan_edit, room_wan_del; an
 * item is shown by its id, so an edit gives it the new text as id; the items are kept on the
 * anchor); my music list (the songs kept on me, "music": name, singer, address); an anchor's
 * impression tags, which each user gives the anchor and changes (kept in "impressions").
 */
public final class RoomExtraHandlers {
    private RoomExtraHandlers() {
    }

    /** Games: id, name, how it opens, its room number (room games only). */
    static final String[][] GAMES = {
            {"1", "Lucky wheel", "webview", ""}, {"2", "Smash the egg", "webview", ""}, {"3", "Racing", "room", "100003"},
    };

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/v4/onetoone/list/hot", r -> HomeHandlers.page(r, openToCalls(store, r.param("star"), false, null)));
        server.on("/v4/onetoone/list/new", r -> HomeHandlers.page(r, openToCalls(store, "", true, null)));
        server.on("/v4/onetoone/list/follow", r -> {
            JsonObject me = store.userByToken(r.token());
            return me == null ? StartHandlers.fail("Please sign in again")
                    : HomeHandlers.page(r, openToCalls(store, "", false, me.get("id").getAsString()));
        });
        server.on("/v4/onetoone_score", r -> score(store, r));
        server.on("/v4/onetoone/status", r -> status(store, r.param("userid")));
        server.on("/v4/game/list", r -> StartHandlers.ok().add("data", games(r.param("open_type"))).build());
        server.on("/iumobile/h5/choujiang.php", r -> gamePage("Lucky draw", r));
        server.on("/iumobile/h5/zadan.php", r -> gamePage("Smash the egg", r));
        server.on("/v4/music/mylist", r -> {
            JsonObject me = store.userByToken(r.token());
            return me == null ? StartHandlers.fail("Please sign in again")
                    : StartHandlers.ok().add("data", UserHandlers.page(DynamicHandlers.array(me, "music"), r)).build();
        });
        server.on("/v4/zhuboyingxiang", r -> impressionTags(store, r, false));
        server.on("/v4/zhuboyingxiang_set", r -> impressionTags(store, r, true));
    }

    /**
     * The impression tags (the seed's "impression_tags") for the anchor of the room number (their
     * room's, their number or their pretty number), each chosen ("1") when I gave it to them; with
     * set, my tags for them become those whose ids "yinxiang" lists (kept in "impressions").
     */
    static Object impressionTags(Store store, StubServer.Request r, boolean set) {
        JsonObject me = store.userByToken(r.token());
        JsonObject room = RoomViewerHandlers.findRoom(store, "roomnumber", r.param("roomnumber"));
        JsonObject anchor = room != null ? store.findUser("id", DynamicHandlers.str(room, "userid")) : store.findUser("usernumber", r.param("roomnumber"));
        anchor = anchor != null ? anchor : store.findUser("haoma", r.param("roomnumber"));
        if (me == null || anchor == null) {
            return StartHandlers.fail(me == null ? "Please sign in again" : "No such anchor");
        }
        String from = DynamicHandlers.str(me, "id"), to = DynamicHandlers.str(anchor, "id");
        java.util.List<String> chosen = java.util.Arrays.asList(r.param("yinxiang").split(","));
        JsonArray tags = new JsonArray();
        synchronized (store) {
            JsonArray given = DynamicHandlers.table(store, "impressions");
            for (int i = given.size() - 1; i >= 0; i--) {
                JsonObject g = given.get(i).getAsJsonObject();
                if (set && DynamicHandlers.str(g, "userid").equals(from) && DynamicHandlers.str(g, "touserid").equals(to)) {
                    given.remove(i);
                }
            }
            for (JsonElement e : DynamicHandlers.table(store, "impression_tags")) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                if (set && chosen.contains(DynamicHandlers.str(tag, "id"))) {
                    JsonObject g = new JsonObject();
                    g.addProperty("userid", from);
                    g.addProperty("touserid", to);
                    g.add("tagid", tag.get("id"));
                    given.add(g);
                }
                tag.addProperty("ischoose", "0");
                for (JsonElement g : given) {
                    if (DynamicHandlers.str(g.getAsJsonObject(), "userid").equals(from) && DynamicHandlers.str(g.getAsJsonObject(), "touserid").equals(to)
                            && DynamicHandlers.str(g.getAsJsonObject(), "tagid").equals(DynamicHandlers.str(tag, "id"))) {
                        tag.addProperty("ischoose", "1");
                    }
                }
                tags.add(tag);
            }
        }
        return set ? StartHandlers.ok().add("msg", "Saved").build() : StartHandlers.ok().add("data", tags).build();
    }

    /** The impression tags given to the user, most given first, as a profile's yinxiang ({name}). */
    static JsonArray impressionsOf(Store store, String userid) {
        java.util.Map<String, Integer> counts = new java.util.HashMap<>();
        java.util.List<JsonObject> tags = new java.util.ArrayList<>();
        synchronized (store) {
            for (JsonElement e : DynamicHandlers.table(store, "impressions")) {
                if (DynamicHandlers.str(e.getAsJsonObject(), "touserid").equals(userid)) {
                    counts.merge(DynamicHandlers.str(e.getAsJsonObject(), "tagid"), 1, Integer::sum);
                }
            }
            for (JsonElement e : DynamicHandlers.table(store, "impression_tags")) {
                if (counts.containsKey(DynamicHandlers.str(e.getAsJsonObject(), "id"))) {
                    tags.add(e.getAsJsonObject());
                }
            }
        }
        tags.sort((x, y) -> counts.get(DynamicHandlers.str(y, "id")) - counts.get(DynamicHandlers.str(x, "id")));
        JsonArray list = new JsonArray();
        for (JsonObject tag : tags) {
            JsonObject name = new JsonObject();
            name.add("name", tag.get("name"));
            list.add(name);
        }
        return list;
    }

    /**
     * A user's one-to-one settings: open ("1" when they take calls) and price a minute; status "0"
     * (free): the stand-in keeps no presence, so every user counts as online and not in a call.
     */
    static JsonObject status(Store store, String userid) {
        JsonObject user = store.findUser("id", userid);
        if (user == null) {
            return StartHandlers.fail("No such user");
        }
        return StartHandlers.ok().add("status", "0")
                .add("open", user.has("onetoone_open") ? user.get("onetoone_open").getAsString() : "0")
                .add("money", user.has("onetoone_money") ? user.get("onetoone_money").getAsString() : "0").build();
    }

    /** A room's lottery and egg-smash games are the maker's web games (not here): a plain page naming the game and the room. */
    static String gamePage(String name, StubServer.Request r) {
        return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + "</h3><p>Room "
                + r.param("roomnumber").replaceAll("\\D", "") + "</p></body></html>";
    }

    /**
     * The users open to one-to-one calls, as the live lists show an item: rated at least star on
     * average when a star is given, the newest first when asked, only those the follower follows
     * when one is given.
     */
    static JsonArray openToCalls(Store store, String star, boolean newestFirst, String follower) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonArray users = store.users();
            for (int k = 0; k < users.size(); k++) {
                JsonObject user = users.get(newestFirst ? users.size() - 1 - k : k).getAsJsonObject();
                if (!user.has("onetoone_open") || !"1".equals(user.get("onetoone_open").getAsString())) {
                    continue;
                }
                String id = user.get("id").getAsString();
                double score = user.has("onetoone_score") ? Double.parseDouble(user.get("onetoone_score").getAsString()) : 0;
                if ((!star.isEmpty() && score < Integer.parseInt(star))
                        || (follower != null && !DynamicHandlers.follows(store, follower, id))) {
                    continue;
                }
                JsonObject person = HomeHandlers.person(store, id);
                String price = user.has("onetoone_money") ? user.get("onetoone_money").getAsString() : "0";
                person.addProperty("onetoone_money", price);
                JsonObject item = new JsonObject();
                item.addProperty("id", user.get("usernumber").getAsString());
                item.addProperty("user_id", id);
                item.addProperty("type", "live");
                item.addProperty("showtitle", user.get("nickname").getAsString());
                item.addProperty("oto_status", "1");
                item.addProperty("shoufei_time_price", price);
                item.add("anchor", person);
                item.add("user", person);
                out.add(item);
            }
        }
        return out;
    }

    /** A score of 1 to 5 for the user called; the caller must be signed in. */
    static Object score(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        JsonObject rated = store.findUser("id", r.param("touserid"));
        int score;
        try {
            score = Integer.parseInt(r.param("score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (rated == null || score < 1 || score > 5) {
            return StartHandlers.fail("No such call to rate");
        }
        synchronized (store) {
            JsonArray scores = rated.has("onetoone_scores") ? rated.getAsJsonArray("onetoone_scores") : new JsonArray();
            scores.add(score);
            rated.add("onetoone_scores", scores);
            int sum = 0;
            for (JsonElement s : scores) {
                sum += s.getAsInt();
            }
            rated.addProperty("onetoone_score", String.format(java.util.Locale.US, "%.1f", (double) sum / scores.size()));
        }
        return StartHandlers.ok().build();
    }

    static JsonArray games(String openType) {
        JsonArray out = new JsonArray();
        for (String[] g : GAMES) {
            if (openType == null || openType.isEmpty() || openType.equals(g[2])) {
                JsonObject game = new JsonObject();
                game.addProperty("gameid", g[0]);
                game.addProperty("name", g[1]);
                game.addProperty("icon", "game/" + g[0] + ".png");
                game.addProperty("roomnumber", g[3]);
                game.addProperty("online", "0");
                game.addProperty("http_address", "game/" + g[0] + "/index.html");
                out.add(game);
            }
        }
        return out;
    }

    /** The wan actions of index.php; the other actions go on to the start screens' handler. */
    static Object indexAction(StubServer server, StubServer.Request r) {
        Store store = server.store;
        switch (r.param("action")) {
            case "get_room_wan_room":
                return StartHandlers.ok().add("data", wanItems(store, r.param("roomnumber"))).build();
            case "room_wan_edit":
            case "room_wan_del": {
                JsonObject me = store.userByToken(r.token());
                if (me == null) {
                    return StartHandlers.fail("Please sign in again");
                }
                synchronized (store) {
                    JsonArray items = wanItems(store, me.get("usernumber").getAsString());
                    String id = r.param("id");
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                            items.remove(i);
                        }
                    }
                    String name = r.param("name").trim();
                    if ("room_wan_edit".equals(r.param("action")) && !name.isEmpty()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", name);
                        items.add(item);
                    }
                }
                return StartHandlers.ok().build();
            }
            default:
                return UserHandlers.indexAction(server, r);
        }
    }

    /** The wan items of a room, kept on its anchor (the user whose number is the room's). */
    static JsonArray wanItems(Store store, String roomnumber) {
        synchronized (store) {
            JsonObject anchor = store.findUser("usernumber", roomnumber);
            return anchor == null ? new JsonArray() : DynamicHandlers.array(anchor, "wan_items");
        }
    }
}

package com.bratetix.stubserver;

import static com.bratetix.stubserver.DynamicHandlers.str;
import static com.bratetix.stubserver.DynamicHandlers.table;
import static com.bratetix.stubserver.StartHandlers.fail;
import static com.bratetix.stubserver.StartHandlers.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * The server stand-in's endpoints for the user screens: another user's profile (by id or number,
 * with whether I follow them), follow and unfollow (kept in the seed's "follows"), block and
 * report, the protect code check, the identity forms (which put the user in the verifying state,
 * person_verify or beibei_verify "2") and the outside identity checks (which pass when the form's
 * name and number are there), the skill application (kept in the user's "skills"), and the gifts a
 * user received (the seed's "gifts_received", summed by gift; a gift paid in a room is added there
 * by recordReceivedGift) and the contribution list summed from them by sender. The skill types are
 * the seed's "skill_types"; a user's skills are approved ("1", or no "pass"), under review ("0",
 * where a new application starts) or refused ("2"); only approved ones are listed to others.
 * Follows, fans and friends (both follow) come from "follows"; my black list is my "blacklist";
 * a room's guardians are its anchor's "guards" (bought in the shop); a user is "live" while their
 * room is on the air.
 * The hobbies to choose from are the seed's "hobbies"; my choice is my "hobby". A user's PK rank is
 * their "pk_level" (none: no level), found by id or by their room's number; a profile carries the
 * impression tags others gave the user (yinxiang).
 * Avatar and cover uploads renew the user's avatar time or cover; avatars are drawn as plain squares.
 * Looking at another's profile signed in makes one their latest visitor. Paths that carry an id
 * take any id.
 */
public final class UserHandlers {
    private UserHandlers() {
    }

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/v4/users/detail/*", r -> detail(store, r, r.last()));
        server.on("/v4/follow/*", r -> follow(store, r, r.last(), true));
        server.on("/v4/unfollow/*", r -> follow(store, r, r.last(), false));
        server.on("/v4/block/*", r -> signedIn(store, r) == null ? fail("Please sign in again") : ok().build());
        server.on("/v4/report/*", r -> signedIn(store, r) == null ? fail("Please sign in again") : ok().build());
        server.on("/v4/user/gift/receive/list", r -> ok().add("data", receivedGifts(store, r.param("userid")))
                .add("items", WalletHandlers.giftRecords(store, r, false)).build()); // items: my received gifts' records (the wallet's)
        server.on("/v4/protect/vaildate", r -> {
            JsonObject me = signedIn(store, r);
            if (me == null) {
                return fail("Please sign in again");
            }
            return r.param("code").equals(str(me, "pass3")) ? ok().build() : fail("Wrong protect code");
        });
        server.on("/v4/userVerify", r -> verify(store, r, "person_verify", "name"));
        server.on("/v4/beibeiVerify", r -> verify(store, r, "beibei_verify", "phone"));
        server.on("/v4/ali/getalirpb", r -> {
            if (signedIn(store, r) == null) {
                return fail("Please sign in again");
            }
            if (r.param("name").isEmpty() || r.param("identitycard").isEmpty()) {
                return fail("Please fill in your name and ID number");
            }
            return ok().add("token", "rpb-" + str(signedIn(store, r), "id")).build();
        });
        server.on("/v4/ali/getalirpbresult", r -> {
            JsonObject me = signedIn(store, r);
            boolean passed = me != null && r.param("rpb_token").equals("rpb-" + str(me, "id"));
            if (passed) {
                me.addProperty("person_verify", "3");
            }
            return ok().add("rpbStatusCode", passed ? "1" : "0").build();
        });
        server.on("/v4/skill/apply", r -> {
            JsonObject me = signedIn(store, r);
            if (me == null) {
                return fail("Please sign in again");
            }
            if (r.param("skill_type").isEmpty() || r.param("price").isEmpty()) {
                return fail("Please choose a skill and its price");
            }
            JsonObject skill = new JsonObject();
            skill.addProperty("userid", str(me, "id"));
            skill.addProperty("pass", "0");
            synchronized (store) {
                JsonArray skills = DynamicHandlers.array(me, "skills");
                for (Iterator<JsonElement> it = skills.iterator(); it.hasNext(); ) {
                    JsonObject s = it.next().getAsJsonObject();
                    if (str(s, "userid").equals(str(me, "id")) && str(s, "skill_type").equals(r.param("skill_type"))) {
                        skill = s; // a new price (or new files) for a skill I have keeps its review state
                        it.remove();
                    }
                }
                for (String k : new String[]{"skill_type", "skill_cover", "skill_video", "skill_video_cover", "skill_radio", "price", "radio_time"}) {
                    if (!r.param(k).isEmpty()) {
                        skill.addProperty(k, r.param(k));
                    }
                }
                if ("2".equals(str(skill, "pass"))) {
                    skill.addProperty("pass", "0"); // a refused skill sent again is reviewed again
                }
                skills.add(skill);
            }
            return ok().build();
        });
        server.on("/v4/skill/showlist", r -> ok().add("data", skillUsers(store, r)).build());
        server.on("/v4/skill/typelist", r -> ok().add("data", table(store, "skill_types")).build());
        server.on("/v4/skill/type", r -> mySkills(store, r));
        server.on("/v4/skill/detail", r -> ok().add("data", page(userSkills(store, r.param("showerid"), r.param("skill_type")), r)).build());
        server.on("/v4/skillorder/commentlist", r -> {
            JsonObject shower = store.findUser("id", r.param("showerid"));
            JsonArray comments = new JsonArray();
            for (JsonElement c : shower == null ? new JsonArray() : DynamicHandlers.array(shower, "skill_comments")) {
                if (r.param("skill_type").equals(str(c.getAsJsonObject(), "skill_type"))) {
                    comments.add(c);
                }
            }
            return ok().add("data", page(comments, r)).build();
        });
        server.on("/v4/follows", r -> ok().add("data", page(people(store, r.param("user_id"), "userid", "touserid", signedIn(store, r)), r)).build());
        server.on("/v4/fans", r -> ok().add("data", page(people(store, r.param("target_id"), "touserid", "userid", signedIn(store, r)), r)).build());
        server.on("/v4/search-friend", r -> {
            // my people (whom I follow or who follow me) by name or number
            JsonObject me = signedIn(store, r);
            JsonArray found = new JsonArray();
            for (JsonElement e : me == null ? new JsonArray() : MiscHandlers.searchPeople(store, r.param("condition"))) {
                String id = str(e.getAsJsonObject(), "id");
                if (DynamicHandlers.follows(store, str(me, "id"), id) || DynamicHandlers.follows(store, id, str(me, "id"))) {
                    found.add(e);
                }
            }
            return ok().add("data", page(found, r)).build();
        });
        server.on("/v4/friends", r -> {
            JsonArray friends = new JsonArray();
            for (JsonElement e : people(store, r.param("user_id"), "userid", "touserid", signedIn(store, r))) {
                if (DynamicHandlers.follows(store, str(e.getAsJsonObject(), "id"), r.param("user_id"))) {
                    friends.add(e);
                }
            }
            return ok().add("data", page(friends, r)).build();
        });
        server.on("/v4/rankinglist/person", r -> ok().add("data", page(contributors(store, r.param("userid"), r.param("type")), r)).build());
        server.on("/v4/blacklist/list", r -> {
            JsonObject me = signedIn(store, r);
            if (me == null) {
                return fail("Please sign in again");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : DynamicHandlers.array(me, "blacklist")) {
                JsonObject target = publicCopy(store.findUser("id", id.getAsString()));
                if (target != null) {
                    JsonObject item = new JsonObject();
                    item.add("target", target);
                    list.add(item);
                }
            }
            return ok().add("data", page(list, r)).build();
        });
        server.on("/apis/avatar.php", r -> StartHandlers.picture(0x3A8FD9 ^ (r.param("uid") + r.param("usernumber")).hashCode() & 0x7F7F7F, 120, 120));
        server.on("/v4/person/opentype", r -> {
            JsonObject user = store.findUser("id", r.param("userid"));
            JsonObject room = user == null ? null : RoomViewerHandlers.findRoom(store, "roomnumber", str(user, "usernumber"));
            boolean living = room != null && "1".equals(str(room, "isliving"));
            return ok().add("live_status", living ? "1" : "0").add("roomnumber", living ? str(room, "roomnumber") : "").build();
        });
        server.on("/v4/person/video", r -> {
            JsonObject data = new JsonObject();
            data.add("user", publicCopy(store.findUser("id", r.param("userid"))));
            return ok().add("data", data).build();
        });
        server.on("/v4/person/pkrankinfo", r -> {
            JsonObject user = r.param("userid").isEmpty() ? store.findUser("usernumber", r.param("roomnumber")) : store.findUser("id", r.param("userid"));
            if (user == null) {
                return fail("No such user");
            }
            String level = str(user, "pk_level");
            return ok().add("level", level).add("level_img", level.isEmpty() ? "" : "/img/pk/" + level + ".png").build();
        });
        server.on("/img/pk/*", r -> StartHandlers.picture(0xF5A623, 96, 40)); // a PK level's badge
        server.on("/v4/hobby/list", r -> ok().add("data", table(store, "hobbies")).build());
        server.on("/v4/hobby/set", r -> {
            JsonObject me = signedIn(store, r);
            if (me == null) {
                return fail("Please sign in again");
            }
            synchronized (store) {
                me.addProperty("hobby", r.param("hobby"));
            }
            return ok().add("msg", "Saved").build();
        });
        server.on("/v4/guard/list", r -> ok().add("data", guards(store, r.param("roomnumber"))).build());
        server.on("/v4/blacklist/add/*", r -> blacklist(store, r, r.last(), true));
        server.on("/v4/blacklist/delete/*", r -> blacklist(store, r, r.last(), false));
    }

    /**
     * index.php's avatar and cover uploads (UploadManager): the user's avatar time (which the
     * avatar address carries) or cover file name (live_banner, the live cover) is renewed; other actions
     * go on to the version check.
     */
    static Object indexAction(StubServer server, StubServer.Request r) {
        String action = r.param("action");
        if (!"avatar".equals(action) && !"upload_cover".equals(action)) {
            return StartHandlers.versionCheck(server.store, r);
        }
        JsonObject me = signedIn(server.store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        if (r.param(action).isEmpty()) {
            return fail("Please choose a picture");
        }
        synchronized (server.store) {
            me.addProperty("avatar".equals(action) ? "update_avatar_time" : "live_banner",
                    "avatar".equals(action) ? String.valueOf(System.currentTimeMillis() / 1000) : r.param(action));
        }
        return ok().add("msg", "Uploaded").build();
    }

    /**
     * The guardians of the user whose room (number) this is, while their guard lasts (the shop's
     * guard purchases keep them in the anchor's "guards"): the angel guard is guard_type "1".
     */
    static JsonArray guards(Store store, String roomnumber) {
        JsonObject anchor = store.findUser("usernumber", roomnumber);
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement e : anchor == null ? new JsonArray() : DynamicHandlers.array(anchor, "guards")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject user = publicCopy(store.findUser("id", str(g, "userid")));
                if (user != null && Long.parseLong(str(g, "until")) > System.currentTimeMillis() / 1000) {
                    user.addProperty("userid", str(user, "id"));
                    user.addProperty("guard_type", "tianshi".equals(str(g, "type")) ? "1" : "2");
                    user.addProperty("guard_time", str(g, "until"));
                    list.add(user);
                }
            }
        }
        return list;
    }

    /** One page of num entries from page (0 the first); all when num is not given. */
    static JsonArray page(JsonArray all, StubServer.Request r) {
        int num = DynamicHandlers.number(r.param("num"), Integer.MAX_VALUE);
        int from = (int) Math.min(all.size(), (long) Math.max(0, DynamicHandlers.number(r.param("page"), 0)) * Math.max(1, num));
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i - from < num; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** A user as others see it (no password), or null. */
    static JsonObject publicCopy(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** The users on the other side of the follows whose field is userid, newest first, as FanFavItem. */
    static JsonArray people(Store store, String userid, String field, String other, JsonObject viewer) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            JsonArray follows = table(store, "follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                JsonObject user = str(f, field).equals(userid) ? publicCopy(store.findUser("id", str(f, other))) : null;
                if (user != null) {
                    user.addProperty("is_follow", viewer != null && DynamicHandlers.follows(store, str(viewer, "id"), str(user, "id")) ? "1" : "0");
                    JsonObject item = new JsonObject();
                    item.addProperty("id", str(user, "id"));
                    item.addProperty("source", "");
                    item.add("user", user);
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** Adds the user to (or takes them from) my black list. */
    static Object blacklist(Store store, StubServer.Request r, String userid, boolean add) {
        JsonObject me = signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        if (store.findUser("id", userid) == null || userid.equals(str(me, "id"))) {
            return fail("No such user");
        }
        synchronized (store) {
            JsonArray list = DynamicHandlers.array(me, "blacklist");
            for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getAsString().equals(userid)) {
                    it.remove();
                }
            }
            if (add) {
                list.add(userid);
            }
        }
        return ok().add("msg", add ? "Added to your black list" : "Removed from your black list").build();
    }

    /** A skill type of the seed's "skill_types" with the user's own skill of that type laid over it. */
    static JsonObject skillOf(Store store, JsonObject skill) {
        JsonObject item = new JsonObject();
        item.addProperty("ordernum", "0"); // no skill orders are taken here
        for (JsonElement t : table(store, "skill_types")) {
            if (str(t.getAsJsonObject(), "id").equals(str(skill, "skill_type"))) {
                item = t.getAsJsonObject().deepCopy();
            }
        }
        for (java.util.Map.Entry<String, JsonElement> e : skill.entrySet()) {
            if (!str(skill, e.getKey()).isEmpty()) {
                item.add(e.getKey(), e.getValue());
            }
        }
        return item;
    }

    /** A user's approved skills (no "pass", or "1"), of one type when asked. */
    static JsonArray userSkills(Store store, String userid, String type) {
        JsonArray list = new JsonArray();
        JsonObject user = store.findUser("id", userid);
        synchronized (store) {
            for (JsonElement e : user == null ? new JsonArray() : DynamicHandlers.array(user, "skills")) {
                JsonObject s = e.getAsJsonObject();
                if ((str(s, "pass").isEmpty() || "1".equals(str(s, "pass"))) && (type.isEmpty() || type.equals(str(s, "skill_type")))) {
                    list.add(skillOf(store, s));
                }
            }
        }
        return list;
    }

    /**
     * My skills as the skill edit list reads them: the approved ones (pass_arr), then those under
     * review ("0") or refused ("2"), then each other skill type as not applied for ("-1").
     */
    static Object mySkills(Store store, StubServer.Request r) {
        JsonObject me = signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        JsonArray names = new JsonArray();
        JsonArray passed = userSkills(store, str(me, "id"), "");
        JsonArray others = new JsonArray();
        synchronized (store) {
            for (JsonElement t : table(store, "skill_types")) {
                JsonObject type = t.getAsJsonObject();
                names.add(str(type, "skill_name"));
                JsonObject mine = null;
                for (JsonElement e : DynamicHandlers.array(me, "skills")) {
                    if (str(e.getAsJsonObject(), "skill_type").equals(str(type, "id"))) {
                        mine = e.getAsJsonObject();
                    }
                }
                if (mine == null) {
                    JsonObject item = type.deepCopy();
                    item.addProperty("pass", "-1");
                    others.add(item);
                } else if (!str(mine, "pass").isEmpty() && !"1".equals(str(mine, "pass"))) {
                    others.add(skillOf(store, mine));
                }
            }
        }
        JsonObject reply = ok().build();
        reply.add("skill_type", names);
        reply.add("pass_arr", passed);
        reply.add("unpass_arr", others);
        return reply;
    }

    /**
     * Who gave the user gifts (the "gifts_received" with a sender), by the worth they gave, most
     * first; type day, week or month counts only the gifts of the last one.
     */
    static JsonArray contributors(Store store, String userid, String type) {
        long since = "day".equals(type) ? 86400L : "week".equals(type) ? 7 * 86400L : "month".equals(type) ? 30 * 86400L : 0;
        since = since == 0 ? 0 : System.currentTimeMillis() / 1000 - since;
        java.util.Map<String, Long> worth = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (JsonElement e : table(store, "gifts_received")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "touserid").equals(userid) && !str(g, "userid").isEmpty() && DynamicHandlers.number(str(g, "time"), 0) >= since) {
                    long price = 0;
                    for (JsonElement gift : table(store, "gifts")) {
                        if (str(gift.getAsJsonObject(), "id").equals(str(g, "giftid"))) {
                            price = Long.parseLong(str(gift.getAsJsonObject(), "price"));
                        }
                    }
                    worth.merge(str(g, "userid"), price * Long.parseLong(str(g, "giftnum")), Long::sum);
                }
            }
        }
        JsonArray list = new JsonArray();
        worth.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(w -> {
            JsonObject user = publicCopy(store.findUser("id", w.getKey()));
            if (user != null) {
                JsonObject item = new JsonObject();
                item.add("user", user);
                item.add("consumer", user);
                item.addProperty("total", String.valueOf(w.getValue()));
                list.add(item);
            }
        });
        return list;
    }

    /** Keeps a paid gift as received by the user: the profile's gift list and contribution list read it. */
    public static void recordReceivedGift(Store store, String fromUserid, String touserid, String giftid, String giftnum) {
        if (store.findUser("id", touserid) == null) {
            return;
        }
        JsonObject g = new JsonObject();
        g.addProperty("userid", fromUserid);
        g.addProperty("touserid", touserid);
        g.addProperty("giftid", giftid);
        g.addProperty("giftnum", giftnum == null || giftnum.isEmpty() ? "1" : giftnum);
        g.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (store) {
            store.get("gifts_received").getAsJsonArray().add(g);
        }
    }

    /**
     * The users' skills (each user's "skills") as the skill user list: of one skill_type, city,
     * gender and price range when asked; "new" lists the latest first, ordertype price_asc or
     * price_desc sorts by price; one page of num from page (0 the first).
     */
    static JsonArray skillUsers(Store store, StubServer.Request r) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.users()) {
                JsonObject u = e.getAsJsonObject();
                for (JsonElement k : DynamicHandlers.array(u, "skills")) {
                    JsonObject s = k.getAsJsonObject();
                    int price = DynamicHandlers.number(str(s, "price"), 0);
                    if (!str(s, "pass").isEmpty() && !"1".equals(str(s, "pass"))
                            || !r.param("skill_type").isEmpty() && !r.param("skill_type").equals(str(s, "skill_type"))
                            || !r.param("city").isEmpty() && !r.param("city").equals(str(u, "city"))
                            || !r.param("gender").isEmpty() && !r.param("gender").equals(str(u, "gender"))
                            || price < DynamicHandlers.number(r.param("price_min"), Integer.MIN_VALUE)
                            || price > DynamicHandlers.number(r.param("price_max"), Integer.MAX_VALUE)) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    for (String f : new String[]{"nickname", "gender", "update_avatar_time"}) {
                        item.addProperty(f, str(u, f));
                    }
                    item.addProperty("userid", str(u, "id"));
                    for (String f : new String[]{"skill_type", "skill_radio", "radio_time", "price", "price_unit"}) {
                        item.addProperty(f, str(s, f));
                    }
                    item.addProperty("skill_name", str(skillOf(store, s), "skill_name"));
                    item.addProperty("unit_num", "1");
                    found.add(item);
                }
            }
        }
        if ("new".equals(r.param("type"))) {
            java.util.Collections.reverse(found);
        }
        if (r.param("ordertype").startsWith("price_")) {
            found.sort(java.util.Comparator.comparingInt(o -> DynamicHandlers.number(str(o, "price"), 0)));
            if ("price_desc".equals(r.param("ordertype"))) {
                java.util.Collections.reverse(found);
            }
        }
        int num = Math.max(1, DynamicHandlers.number(r.param("num"), 20));
        int from = Math.max(0, DynamicHandlers.number(r.param("page"), 0)) * num;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + num); i++) {
            page.add(found.get(i));
        }
        return page;
    }

    static JsonObject signedIn(Store store, StubServer.Request r) {
        return store.userByToken(r.token());
    }

    /** The user with this id (or number, with type=roomnumber), flat beside code and msg. */
    static Object detail(Store store, StubServer.Request r, String key) {
        JsonObject user = store.findUser("roomnumber".equals(r.param("type")) ? "usernumber" : "id", key);
        if (user == null) {
            user = store.findUser("id", key);
        }
        if (user == null) {
            return fail("No such user");
        }
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        JsonObject me = signedIn(store, r);
        if (me != null && !str(me, "id").equals(str(user, "id"))) {
            visit(store, str(me, "id"), str(user, "id"));
        }
        reply.addProperty("is_follow", me != null && DynamicHandlers.follows(store, str(me, "id"), str(user, "id")) ? "1" : "0");
        reply.addProperty("fans_num", String.valueOf(count(store, "touserid", str(user, "id"))));
        reply.addProperty("follow_num", String.valueOf(count(store, "userid", str(user, "id"))));
        reply.add("yinxiang", RoomExtraHandlers.impressionsOf(store, str(user, "id")));
        if (!reply.has("haoma")) { // the profile opens their room and tags by "haoma": the pretty number in use, else their user number
            reply.add("haoma", user.get("usernumber"));
        }
        reply.addProperty("code", "200");
        reply.addProperty("msg", "");
        return reply;
    }

    /** A signed-in user looking at another's profile is their latest visitor (the store's visit log). */
    static void visit(Store store, String visitor, String visited) {
        synchronized (store) {
            JsonArray visits = table(store, "visits");
            for (int i = visits.size() - 1; i >= 0; i--) {
                JsonObject v = visits.get(i).getAsJsonObject();
                if (str(v, "visitor").equals(visitor) && str(v, "visited").equals(visited)) {
                    visits.remove(i);
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("visitor", visitor);
            v.addProperty("visited", visited);
            v.addProperty("visit_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            visits.add(v);
        }
    }

    /** The gifts the user received, one entry a gift with the summed count as giftnum. */
    static JsonArray receivedGifts(Store store, String userid) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement e : table(store, "gifts_received")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "touserid").equals(userid)) {
                    continue;
                }
                JsonObject entry = null;
                for (JsonElement l : list) {
                    if (str(l.getAsJsonObject(), "id").equals(str(g, "giftid"))) {
                        entry = l.getAsJsonObject();
                    }
                }
                if (entry == null) {
                    for (JsonElement gift : table(store, "gifts")) {
                        if (str(gift.getAsJsonObject(), "id").equals(str(g, "giftid"))) {
                            entry = gift.getAsJsonObject().deepCopy();
                            entry.addProperty("giftnum", "0");
                            list.add(entry);
                        }
                    }
                }
                if (entry != null) {
                    entry.addProperty("giftnum", String.valueOf(Long.parseLong(str(entry, "giftnum")) + Long.parseLong(str(g, "giftnum"))));
                }
            }
        }
        return list;
    }

    static int count(Store store, String field, String id) {
        int n = 0;
        for (JsonElement e : table(store, "follows")) {
            if (str(e.getAsJsonObject(), field).equals(id)) {
                n++;
            }
        }
        return n;
    }

    static Object follow(Store store, StubServer.Request r, String touserid, boolean on) {
        JsonObject me = signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        String userid = str(me, "id");
        if (userid.equals(touserid)) {
            return fail("You can't follow yourself");
        }
        synchronized (store) {
            JsonArray follows = table(store, "follows");
            for (Iterator<JsonElement> it = follows.iterator(); it.hasNext(); ) {
                JsonObject f = it.next().getAsJsonObject();
                if (str(f, "userid").equals(userid) && str(f, "touserid").equals(touserid)) {
                    if (on) {
                        return ok().build();
                    }
                    it.remove();
                }
            }
            if (on) {
                JsonObject f = new JsonObject();
                f.addProperty("userid", userid);
                f.addProperty("touserid", touserid);
                follows.add(f);
            }
        }
        return ok().build();
    }

    /** An identity form: its required field must be there; the user is then being verified. */
    static Object verify(Store store, StubServer.Request r, String state, String required) {
        JsonObject me = signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        if (r.param(required).trim().isEmpty()) {
            return fail("Please fill in the form");
        }
        me.addProperty(state, "2");
        return ok().build();
    }
}

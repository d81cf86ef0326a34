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
 * The server stand-in's endpoints for the user part: another user's profile (by id or number,
 * with whether I follow them), follow and unfollow (kept in the seed's "follows"), block and
 * report, the protect code check, the identity forms (which put the user in the verifying state,
 * person_verify or beibei_verify "2") and the outside identity checks (which pass when the form's
 * name and number are there), the skill application (kept in the user's "skills"), and the gifts a
 * user received (the seed's "gifts_received", summed by gift). Paths that carry an id take any id.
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
        server.on("/v4/user/gift/receive/list", r -> ok().add("data", receivedGifts(store, r.param("userid"))).build());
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
            for (String k : new String[]{"skill_type", "skill_cover", "skill_video", "skill_video_cover", "skill_radio", "price", "radio_time"}) {
                skill.addProperty(k, r.param(k));
            }
            synchronized (store) {
                JsonArray skills = DynamicHandlers.array(me, "skills");
                for (Iterator<JsonElement> it = skills.iterator(); it.hasNext(); ) {
                    JsonObject s = it.next().getAsJsonObject();
                    if (str(s, "userid").equals(str(me, "id")) && str(s, "skill_type").equals(r.param("skill_type"))) {
                        it.remove();
                    }
                }
                skills.add(skill);
            }
            return ok().build();
        });
        server.on("/v4/skill/showlist", r -> ok().add("data", skillUsers(store, r)).build());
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
                    if (!r.param("skill_type").isEmpty() && !r.param("skill_type").equals(str(s, "skill_type"))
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
                    item.addProperty("skill_name", s.has("skill_name") ? str(s, "skill_name") : str(s, "skill_type"));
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
        reply.addProperty("is_follow", me != null && DynamicHandlers.follows(store, str(me, "id"), str(user, "id")) ? "1" : "0");
        reply.addProperty("fans_num", String.valueOf(count(store, "touserid", str(user, "id"))));
        reply.addProperty("follow_num", String.valueOf(count(store, "userid", str(user, "id"))));
        reply.addProperty("code", "200");
        reply.addProperty("msg", "");
        return reply;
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

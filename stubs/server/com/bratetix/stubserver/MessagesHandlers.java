package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's endpoints for the messages screens: system messages and local news (paged),
 * the user's notices (new followers; comments and likes on my posts) and their unread count (those
 * added since the user last opened that list), chat file uploads, the app's users among a phone book's numbers and users to follow,
 * and chat groups (the groups a user is in, a group's detail and
 * members), and the newest open skill order between the chat's two users. Groups live in memory,
 * seeded with one group of the seed users.
 */
public final class MessagesHandlers {
    private MessagesHandlers() {
    }

    /** System messages, newest first: id, title, content, date; each has its page (/v4/system/page). */
    static final String[][] SYSTEM = {
            {"3", "Weekend live festival", "Hosts who go live this weekend get a bonus.", "2026-12-12"},
            {"2", "New gifts", "Three new gifts are in the gift list.", "2026-12-05"},
            {"1", "Welcome", "Thanks for joining. Say hello to someone!", "2026-12-01"},
    };

    /** Local news: city, id, title, content, place. */
    static final String[][] LOCAL_NEWS = {
            {"深圳", "11", "Night market opens", "The harbour night market opens on Friday.", "Nanshan"},
            {"深圳", "12", "Park run", "A 5 km run in Lianhuashan park on Sunday morning.", "Futian"},
            {"北京", "21", "Temple fair", "The winter temple fair starts next week.", "Dongcheng"},
    };

    static final java.util.concurrent.atomic.AtomicInteger UPLOADS = new java.util.concurrent.atomic.AtomicInteger();

    /** Group id to its name, announcement, owner and members. */
    static final Map<String, Group> GROUPS = new LinkedHashMap<>();

    static final class Group {
        final String id;
        String name;
        String announcement;
        final String owner;
        final List<String> members = new ArrayList<>();

        Group(String id, String name, String announcement, String owner, String... members) {
            this.id = id;
            this.name = name;
            this.announcement = announcement;
            this.owner = owner;
            for (String m : members) {
                this.members.add(m);
            }
        }
    }

    /**
     * The newest open skill order (paid, "2", or taken, "3") between me and the chat partner
     * touserid, from "skill_orders" (userid the customer, showerid the skill user), with its skill
     * type's name, icon and unit (the seed's "skill_types"), as OrderInfo reads it; none gives no data.
     */
    static Object newestOrder(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        String self = me.get("id").getAsString(), other = r.param("touserid");
        synchronized (store) {
            JsonArray orders = DynamicHandlers.table(store, "skill_orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject().deepCopy();
                String customer = DynamicHandlers.str(order, "userid"), shower = DynamicHandlers.str(order, "showerid");
                if ((customer.equals(self) && shower.equals(other) || customer.equals(other) && shower.equals(self))
                        && DynamicHandlers.str(order, "status").matches("[23]")) {
                    for (JsonElement e : DynamicHandlers.table(store, "skill_types")) {
                        JsonObject type = e.getAsJsonObject();
                        if (DynamicHandlers.str(type, "skill_type").equals(DynamicHandlers.str(order, "skill_type"))) {
                            order.add("skill", type.get("skill_name"));
                            order.add("skill_icon", type.get("skill_icon"));
                            order.add("unit", type.get("price_unit"));
                            order.add("unit_num", type.get("unit_num"));
                        }
                    }
                    return StartHandlers.ok().add("data", order).build();
                }
            }
        }
        return StartHandlers.ok().build();
    }

    public static void register(StubServer server) {
        synchronized (GROUPS) {
            GROUPS.clear();
            GROUPS.put("7", new Group("7", "Demo friends", "Be nice.", "10001", "10001", "10002"));
        }
        server.on("/v4/system/notice", r -> StartHandlers.ok().add("data", page(system(), r)).build());
        server.on("/v4/system/page", r -> {
            // a system message's own page, which its row opens
            for (String[] m : SYSTEM) {
                if (m[0].equals(r.param("id"))) {
                    return "<html><head><meta charset=\"utf-8\"><title>" + m[1] + "</title></head><body><h3>" + m[1] + "</h3><p>" + m[2] + "</p><p>" + m[3] + "</p></body></html>";
                }
            }
            return "<html><body><p>No such message</p></body></html>";
        });
        server.on("/v4/localnews/list", r -> StartHandlers.ok().add("data", page(localNews(r.param("city")), r)).build());
        // how many of each user's notices of a type were there when the user last opened that list
        Map<String, Integer> seen = new java.util.concurrent.ConcurrentHashMap<>();
        server.on("/v4/notice/num", r -> {
            String key = user(server, r) + "/" + r.param("type");
            int unread = notices(server.store, user(server, r), r.param("type")).size() - seen.getOrDefault(key, 0);
            return StartHandlers.ok().add("data", String.valueOf(Math.max(0, unread))).build();
        });
        server.on("/v4/notice/list", r -> {
            List<JsonObject> all = notices(server.store, user(server, r), r.param("type"));
            if (r.param("page").isEmpty() || "0".equals(r.param("page"))) {
                seen.put(user(server, r) + "/" + r.param("type"), all.size());
            }
            return StartHandlers.ok().add("data", page(all, r)).build();
        });
        server.on("/v4/address_list_friends", r -> {
            // the app's users among the phone book's numbers
            JsonArray found = new JsonArray();
            for (String mobile : r.param("mobiles").split(",")) {
                JsonObject user = mobile.isEmpty() ? null : server.store.findUser("mobile", mobile);
                if (user != null) {
                    found.add(contact(user));
                }
            }
            return StartHandlers.ok().add("data", found).build();
        });
        server.on("/v4/next/fav", r -> {
            // users to follow: everyone but the signed-in user
            JsonArray list = new JsonArray();
            String self = user(server, r);
            for (JsonElement e : server.store.users()) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(self)) {
                    list.add(contact(e.getAsJsonObject()));
                }
            }
            return StartHandlers.ok().add("data", list).build();
        });
        server.on("/v4/chat/upload", r -> {
            // a chat picture or voice file; files reach the stand-in as their names only, so each
            // is served as a plain picture under a new address
            String name = r.param("file").replaceAll("[^A-Za-z0-9._-]", "_");
            if (name.isEmpty()) {
                return StartHandlers.fail("No file");
            }
            String path = "/chatfile/" + UPLOADS.incrementAndGet() + "_" + name;
            server.on(path, q -> StartHandlers.picture(0x81C784, 240, 320));
            return StartHandlers.ok().add("url", "http://m.live.example" + path).build();
        });
        server.on("/v4/skillorder/newestorder", r -> newestOrder(server.store, r));
        server.on("/v4/group/list", r -> StartHandlers.ok().add("data", groupsOf(user(server, r))).build());
        server.on("/v4/group/detail", r -> {
            Group g = group(r.param("group_id"));
            if (g == null) {
                return StartHandlers.fail("No such group");
            }
            JsonObject info = new JsonObject();
            info.addProperty("userid", g.owner);
            info.addProperty("name", g.name);
            info.addProperty("announcement", g.announcement);
            info.addProperty("num", String.valueOf(g.members.size()));
            info.addProperty("isin", g.members.contains(user(server, r)) ? "1" : "0");
            return StartHandlers.ok().add("data", info).build();
        });
        server.on("/v4/group/members", r -> {
            Group g = group(r.param("group_id"));
            if (g == null) {
                return StartHandlers.fail("No such group");
            }
            JsonArray members = new JsonArray();
            for (String id : g.members) {
                JsonObject user = server.store.findUser("id", id);
                JsonObject member = new JsonObject();
                member.addProperty("mode", 0);
                member.add("member", user != null ? user : idOnly(id));
                members.add(member);
            }
            return StartHandlers.ok().add("data", members).add("totalnum", String.valueOf(members.size())).build();
        });
    }

    /** The signed-in user's id: the token's user, else the user_id sent. */
    private static String user(StubServer server, StubServer.Request r) {
        JsonObject user = server.store.userByToken(r.token());
        return user != null ? user.get("id").getAsString() : r.param("user_id");
    }

    private static Group group(String id) {
        synchronized (GROUPS) {
            return GROUPS.get(id);
        }
    }

    private static JsonArray groupsOf(String userid) {
        JsonArray list = new JsonArray();
        synchronized (GROUPS) {
            for (Group g : GROUPS.values()) {
                if (g.members.contains(userid)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("group_id", g.id);
                    item.addProperty("name", g.name);
                    item.addProperty("image", "");
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static JsonObject contact(JsonObject user) {
        JsonObject item = new JsonObject();
        item.addProperty("userid", user.get("id").getAsString());
        for (String field : new String[]{"mobile", "nickname", "avatar", "gender", "summary"}) {
            if (user.has(field)) {
                item.add(field, user.get(field));
            }
        }
        item.addProperty("is_fav", "0");
        return item;
    }

    /** My notices, newest first: type 1 the users who follow me, else others' comments and likes on my posts. */
    private static List<JsonObject> notices(Store store, String me, String type) {
        List<JsonObject> list = new ArrayList<>();
        if ("1".equals(type)) {
            JsonArray follows = DynamicHandlers.table(store, "follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                if (me.equals(DynamicHandlers.str(f, "touserid"))) {
                    list.add(notice(store, DynamicHandlers.str(f, "userid"), "1", "", null));
                }
            }
            return list;
        }
        JsonArray posts = DynamicHandlers.table(store, "posts");
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = posts.get(i).getAsJsonObject();
            if (!me.equals(DynamicHandlers.str(post, "user_id"))) {
                continue;
            }
            JsonObject item = DynamicHandlers.item(store, post, store.findUser("id", me));
            JsonArray comments = DynamicHandlers.array(post, "comments");
            for (int j = comments.size() - 1; j >= 0; j--) {
                JsonObject c = comments.get(j).getAsJsonObject();
                if (!me.equals(DynamicHandlers.str(c, "user_id"))) {
                    list.add(notice(store, DynamicHandlers.str(c, "user_id"), "0", DynamicHandlers.str(c, "content"), item));
                }
            }
            for (JsonElement liker : DynamicHandlers.array(post, "likers")) {
                if (!me.equals(liker.getAsString())) {
                    list.add(notice(store, liker.getAsString(), "0", "", item));
                }
            }
        }
        return list;
    }

    private static JsonObject notice(Store store, String from, String isFollow, String content, JsonObject post) {
        JsonObject user = store.findUser("id", from);
        JsonObject brief = idOnly(from);
        for (String field : new String[]{"nickname", "avatar", "gender"}) {
            if (user != null && user.has(field)) {
                brief.add(field, user.get(field));
            }
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("is_follow", isFollow);
        notice.addProperty("comment_content", content);
        notice.add("post", post);
        notice.add("user", brief);
        return notice;
    }

    private static JsonObject idOnly(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("nickname", id);
        return o;
    }

    private static List<JsonObject> system() {
        List<JsonObject> list = new ArrayList<>();
        for (String[] s : SYSTEM) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s[0]);
            o.addProperty("title", s[1]);
            o.addProperty("content", s[2]);
            o.addProperty("strdate", s[3]);
            o.addProperty("url", "http://m.live.example/v4/system/page?id=" + s[0]);
            list.add(o);
        }
        return list;
    }

    private static List<JsonObject> localNews(String city) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] s : LOCAL_NEWS) {
            if (city.isEmpty() || city.equals(s[0])) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s[1]);
                o.addProperty("title", s[2]);
                o.addProperty("content", s[3]);
                o.addProperty("place", s[4]);
                list.add(o);
            }
        }
        return list;
    }

    /** Page "page" (from 0) of "num" items; all when num is not sent. */
    private static JsonArray page(List<JsonObject> all, StubServer.Request r) {
        int num = r.param("num").isEmpty() ? all.size() : Integer.parseInt(r.param("num"));
        int page = r.param("page").isEmpty() ? 0 : Integer.parseInt(r.param("page"));
        JsonArray out = new JsonArray();
        for (int i = page * num; i < Math.min(all.size(), (page + 1) * num); i++) {
            out.add((JsonElement) all.get(i));
        }
        return out;
    }
}

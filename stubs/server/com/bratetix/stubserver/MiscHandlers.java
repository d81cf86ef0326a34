package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The server stand-in's endpoints for the settings part: the help questions and the about rows
 * (the seed's help pages), feedback, the signed-in user's switches (push, account protection,
 * privacy, hidden entry, one-to-one price, charging mode, total ranking) and binding a mobile
 * number (checked against the issued code) or a WeChat account to the user; the user search by
 * nickname, id or number.
 */
public final class MiscHandlers {
    private MiscHandlers() {
    }

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/v4/help/list", r -> helpList(store, r));
        server.on("/v4/about_page_list", r -> StartHandlers.ok().add("data", pages(store, r)).build());
        server.on("/ajax/feedback.php", r -> feedback(store, r));
        server.on("/v4/user/switch/push", r -> setting(store, r, "on_off", "push_on"));
        server.on("/v4/protect", r -> setting(store, r, "open", "protect_on"));
        server.on("/v4/privacy/option", r -> setting(store, r, "open", "private_on"));
        server.on("/v4/yinshen_set", r -> setting(store, r, "yinshen", "yinshen"));
        server.on("/v4/totalrank/show", r -> setting(store, r, "is_show", "totalrank_show"));
        server.on("/v4/onetoone_set", r -> setting(store, r, "open", "onetoone_open", "money", "onetoone_money"));
        server.on("/v4/liveroom/shoufeioption", r -> setting(store, r, "type", "shoufei_type", "money", "shoufei_money"));
        server.on("/v4/users/bind", r -> bind(store, r));
        server.on("/v4/search", r -> HomeHandlers.page(r, searchPeople(store, r.param("condition"))));
    }

    /** Users whose nickname holds the words, or whose id or number is them. */
    static JsonArray searchPeople(Store store, String words) {
        JsonArray out = new JsonArray();
        String w = words.trim().toLowerCase();
        if (w.isEmpty()) {
            return out;
        }
        for (JsonElement e : store.users()) {
            JsonObject u = e.getAsJsonObject();
            String nick = u.has("nickname") ? u.get("nickname").getAsString().toLowerCase() : "";
            String id = u.has("id") ? u.get("id").getAsString() : "";
            String number = u.has("usernumber") ? u.get("usernumber").getAsString() : "";
            if (nick.contains(w) || id.equals(w) || number.equals(w)) {
                out.add(HomeHandlers.person(store, id));
            }
        }
        return out;
    }

    /** The seed's help pages as rows: title and address of each page (about rows). */
    static JsonArray pages(Store store, StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> e : store.get("help_pages").getAsJsonObject().entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", e.getKey());
            row.addProperty("title", e.getValue().getAsJsonObject().get("title").getAsString());
            String url = "http://" + host(r) + "/iumobile_beibei/apis/help_page.php?id=" + e.getKey() + "&type=new";
            row.addProperty("url", url);
            row.addProperty("http_address", url);
            rows.add(row);
        }
        return rows;
    }

    /** The host the app asked for (the app's own host name, which the proxy brings here). */
    static String host(StubServer.Request r) {
        for (Map.Entry<String, java.util.List<String>> h : r.headers.entrySet()) {
            if ("host".equalsIgnoreCase(h.getKey()) && !h.getValue().isEmpty()) {
                return h.getValue().get(0);
            }
        }
        return "localhost";
    }

    /** Help questions, all under one category. */
    static Object helpList(Store store, StubServer.Request r) {
        JsonArray data = pages(store, r);
        for (JsonElement e : data) {
            e.getAsJsonObject().addProperty("type", "1");
        }
        JsonArray cate = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("cateid", "1");
        c.addProperty("name", "Agreements");
        cate.add(c);
        return StartHandlers.ok().add("data", data).add("cate", cate).build();
    }

    static Object feedback(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        if (r.param("textarea").trim().isEmpty()) {
            return StartHandlers.fail("Please enter your feedback");
        }
        synchronized (store) {
            JsonArray list = me.has("feedback") ? me.getAsJsonArray("feedback") : new JsonArray();
            list.add(r.param("textarea"));
            me.add("feedback", list);
        }
        return StartHandlers.ok().build();
    }

    /** Stores each sent parameter (name, then the user field it goes to) on the signed-in user. */
    static Object setting(Store store, StubServer.Request r, String... paramsToFields) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        synchronized (store) {
            for (int i = 0; i < paramsToFields.length; i += 2) {
                if (r.params.containsKey(paramsToFields[i])) {
                    me.addProperty(paramsToFields[i + 1], r.param(paramsToFields[i]));
                }
            }
        }
        return StartHandlers.ok().build();
    }

    /** Type 1 binds a mobile number (its code is the token sent), type 4 a WeChat account. */
    static Object bind(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        String type = r.param("type");
        String uid = r.param("external_uid");
        if (uid.isEmpty()) {
            return StartHandlers.fail("Nothing to bind");
        }
        if ("1".equals(type)) {
            if (!store.useCode(uid, r.param("token"))) {
                return StartHandlers.fail("Wrong verification code");
            }
            JsonObject other = store.findUser("mobile", uid);
            if (other != null && other != me) {
                return StartHandlers.fail("This mobile number is bound to another account");
            }
        } else if (!"4".equals(type)) {
            return StartHandlers.fail("Unknown account type");
        }
        synchronized (store) {
            if ("1".equals(type)) {
                me.addProperty("mobile", uid);
            }
            JsonArray oauths = me.has("oauths") ? me.getAsJsonArray("oauths") : new JsonArray();
            for (int i = oauths.size() - 1; i >= 0; i--) {
                if (type.equals(oauths.get(i).getAsJsonObject().get("type").getAsString())) {
                    oauths.remove(i);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("external_name", r.param("external_name"));
            oauths.add(o);
            me.add("oauths", oauths);
        }
        return StartHandlers.ok().add("data", me.deepCopy()).build();
    }
}

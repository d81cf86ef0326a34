package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The server stand-in's endpoints for the settings screens: the help questions and the about rows
 * (the seed's help pages), feedback, the signed-in user's switches (push, account protection,
 * privacy, hidden entry, one-to-one price, charging mode, total ranking) and binding a mobile
 * number (checked against the issued code) or a WeChat account to the user; the user search by
 * nickname, id or number; the product market (categories, product pages by category, owner or
 * words, a product, publishing and editing one's own products, the hot lists, a user's boats and
 * certificates).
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
        server.on("/mall/catelist", r -> StartHandlers.ok().add("data", store.get("mall_cates")).build());
        server.on("/mall/productlist", r -> limited(r, products(store, r)));
        server.on("/mall/product", r -> product(store, r.param("id")));
        server.on("/mall/addproduct", r -> saveProduct(store, r, null));
        server.on("/mall/editproduct", r -> saveProduct(store, r, r.param("id")));
        server.on("/mall/hotindex", r -> hot(store));
        server.on("/mall/boatlist", r -> limited(r, owned(store, "boats", r.param("userid"))));
        server.on("/mall/certlist", r -> limited(r, owned(store, "certificates", r.param("userid"))));
    }

    /** The page asked for by page (from 0) and limit. */
    static JsonObject limited(StubServer.Request r, JsonArray all) {
        int page = r.param("page").isEmpty() ? 0 : Integer.parseInt(r.param("page"));
        int num = r.param("limit").isEmpty() ? 20 : Integer.parseInt(r.param("limit"));
        JsonArray slice = new JsonArray();
        for (int i = page * num; i < Math.min(all.size(), (page + 1) * num); i++) {
            slice.add(all.get(i));
        }
        return StartHandlers.ok().add("data", slice).build();
    }

    /** Products of a category, of a user, or whose name holds the words; price or sales order on request. */
    static JsonArray products(Store store, StubServer.Request r) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        String kw = r.param("kw").trim().toLowerCase();
        synchronized (store) {
            for (JsonElement e : store.get("products").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if ((r.param("cate").isEmpty() || r.param("cate").equals(p.get("cateid").getAsString()))
                        && (r.param("userid").isEmpty() || r.param("userid").equals(p.get("userid").getAsString()))
                        && (kw.isEmpty() || p.get("name").getAsString().toLowerCase().contains(kw))) {
                    found.add(p);
                }
            }
        }
        String order = r.param("orderby");
        if ("sell".equals(order)) {
            found.sort((a, b) -> Double.compare(num(b, "sell_num"), num(a, "sell_num")));
        } else if ("priceup".equals(order)) {
            found.sort((a, b) -> Double.compare(num(a, "price"), num(b, "price")));
        } else if ("pricedown".equals(order)) {
            found.sort((a, b) -> Double.compare(num(b, "price"), num(a, "price")));
        }
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(o.get(key).getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject findProduct(Store store, String id) {
        for (JsonElement e : store.get("products").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One product with its category's name. */
    static Object product(Store store, String id) {
        synchronized (store) {
            JsonObject p = findProduct(store, id);
            if (p == null) {
                return StartHandlers.fail("No such product");
            }
            JsonObject info = p.deepCopy();
            for (JsonElement c : store.get("mall_cates").getAsJsonArray()) {
                if (c.getAsJsonObject().get("id").getAsString().equals(p.get("cateid").getAsString())) {
                    info.add("catename", c.getAsJsonObject().get("catename"));
                }
            }
            return StartHandlers.ok().add("data", info).build();
        }
    }

    /** Publishes a product of the signed-in user, or edits one of theirs (id given). */
    static Object saveProduct(Store store, StubServer.Request r, String id) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        if (r.param("name").trim().isEmpty() || r.param("price").trim().isEmpty() || r.param("cateid").isEmpty()) {
            return StartHandlers.fail("Please fill in the name, price and category");
        }
        synchronized (store) {
            JsonArray all = store.get("products").getAsJsonArray();
            JsonObject p;
            if (id == null) {
                p = new JsonObject();
                p.addProperty("id", String.valueOf(all.size() + 1));
                p.addProperty("userid", me.get("id").getAsString());
                p.addProperty("sell_num", "0");
                all.add(p);
            } else {
                p = findProduct(store, id);
                if (p == null || !p.get("userid").getAsString().equals(me.get("id").getAsString())) {
                    return StartHandlers.fail("No such product");
                }
            }
            for (String f : new String[]{"name", "title", "price", "sku", "cateid", "intro", "image"}) {
                p.addProperty(f, r.param(f));
            }
            JsonArray imgs = new JsonArray();
            for (String img : r.param("intro_images").split(",")) {
                if (!img.isEmpty()) {
                    imgs.add(img);
                }
            }
            p.add("intro_images", imgs);
        }
        return StartHandlers.ok().build();
    }

    /** The best selling products, and the shops' first products, for the market's top. */
    static Object hot(Store store) {
        JsonArray hotProducts = new JsonArray();
        JsonArray hotShops = new JsonArray();
        java.util.Set<String> shops = new java.util.HashSet<>();
        synchronized (store) {
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            store.get("products").getAsJsonArray().forEach(e -> all.add(e.getAsJsonObject()));
            all.sort((a, b) -> Double.compare(num(b, "sell_num"), num(a, "sell_num")));
            for (JsonObject p : all) {
                if (hotProducts.size() < 4) {
                    hotProducts.add(p);
                }
                if (shops.add(p.get("userid").getAsString())) {
                    hotShops.add(p);
                }
            }
        }
        return StartHandlers.ok().add("hot_product", hotProducts).add("hot_shop", hotShops).build();
    }

    /** A user's entries of a table (boats, certificates). */
    static JsonArray owned(Store store, String table, String userid) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.get(table).getAsJsonArray()) {
                if (e.getAsJsonObject().get("userid").getAsString().equals(userid)) {
                    out.add(e);
                }
            }
        }
        return out;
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

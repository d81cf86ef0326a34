package com.bratetix.stubserver;

import static com.bratetix.stubserver.DynamicHandlers.str;
import static com.bratetix.stubserver.StartHandlers.fail;
import static com.bratetix.stubserver.StartHandlers.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's endpoints for the shop screens: the mount list (the seed's "horse_groups")
 * and buying a mount from the balance (the price is taken from the buyer, the mount goes to the
 * buyer's or the given user's "horses", the buyer's "spent" grows), the pretty numbers on sale
 * (the seed's "haoma": by digit count and price order; bought from the balance, a bought number
 * leaves the sale and becomes its owner's "haoma"), and the rankings over the
 * users' "spent" (rich users) and "received" totals; the VIP options ("vips" by "vip_types"), the
 * nobility tiers ("guizus": the first month's price, or the renewal price for one's own tier) and
 * the guardian options ("guards") bought from the balance onto the buyer, the given user or the
 * guarded anchor; the clans ("clans": list, detail with my membership, joining one clan at a time
 * and quitting it).
 */
public final class ShopHandlers {
    private ShopHandlers() {
    }

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/v4/horse/list", r -> ok().add("data", store.get("horse_groups")).build());
        JsonElement groups = store.get("horse_groups");
        if (groups != null) {
            for (JsonElement g : groups.getAsJsonArray()) {
                for (JsonElement h : g.getAsJsonObject().getAsJsonArray("horses")) {
                    final JsonObject horse = h.getAsJsonObject();
                    server.on("/v4/horse/buy/" + str(horse, "id"), r -> buyHorse(store, r, horse));
                }
            }
        }
        server.on("/v4/haoma/list", r -> haomaList(store, r));
        JsonElement numbers = store.get("haoma");
        if (numbers != null) {
            for (JsonElement e : numbers.getAsJsonArray()) {
                final JsonObject number = e.getAsJsonObject();
                server.on("/v4/haoma/buy/" + str(number, "id"), r -> buyHaoma(store, r, number));
            }
        }
        server.on("/v4/rankinglist/platform", r -> rank(store, r, "spent"));
        server.on("/v4/rankinglist/plateformreceive", r -> rank(store, r, "received"));
        server.on("/v4/rankinglist/charm", r -> rank(store, r, "received")); // charm: what was received (not kept per room here)
        server.on("/v4/vip/list", r -> vipList(store));
        server.on("/v4/vip/buy/*", r -> buyVip(store, r, r.last()));
        server.on("/v4/guizhulist", r -> ok().add("data", store.get("guizus")).add("tequan", store.get("tequan")).build());
        server.on("/ajax/buy_guizhu.php", r -> buyGuiZu(store, r));
        server.on("/v4/vip/guard2", r -> ok().add("data", new JsonArray()).add("jianxi", store.get("guards").getAsJsonObject().get("jianxi"))
                .add("tianshi", store.get("guards").getAsJsonObject().get("tianshi")).build());
        server.on("/ajax/buy_guard.php", r -> buyGuard(store, r));
        server.on("/v4/clan_list", r -> HomeHandlers.page(r, clanList(store)));
        server.on("/v4/clan_detail", r -> clanDetail(store, r));
        server.on("/ajax/applyjoinclan.php", r -> joinQuitClan(store, r, true));
        server.on("/ajax/applyquitclan.php", r -> joinQuitClan(store, r, false));
        server.on("/v4/fan/fancard", r -> fanCard(store, r));
    }

    static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object buyHorse(Store store, StubServer.Request r, JsonObject horse) {
        JsonObject me = UserHandlers.signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        JsonObject owner = r.param("bb_id").isEmpty() ? me : store.findUser("usernumber", r.param("bb_id"));
        if (owner == null) {
            return fail("No such user");
        }
        synchronized (store) {
            JsonObject refused = pay(me, number(str(horse, "price")));
            if (refused != null) {
                return refused;
            }
            if (!owner.has("horses")) {
                owner.add("horses", new JsonArray());
            }
            if (!owner.getAsJsonArray("horses").contains(horse.get("id"))) {
                owner.getAsJsonArray("horses").add(str(horse, "id"));
            }
            if (!owner.has("horse_expiry")) {
                owner.add("horse_expiry", new JsonObject());
            }
            JsonObject expiry = owner.getAsJsonObject("horse_expiry"); // a mount's time runs on from its end while it lasts, else from now
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long from = System.currentTimeMillis();
            try {
                from = Math.max(from, format.parse(str(expiry, str(horse, "id"))).getTime());
            } catch (java.text.ParseException e) {
                // not owned before
            }
            expiry.addProperty(str(horse, "id"), format.format(new java.util.Date(from + days(horse) * 86400000L)));
            return ok().add("balance", str(me, "balance")).build();
        }
    }

    /**
     * Users with a positive total (of the clan "clanid" when given), highest first, page by page
     * ("page" from 0, "num" a page); each item names its user also as the "receiver" (received
     * totals) or the "consumer" (spent totals), which the rank rows show.
     */
    static Object rank(Store store, StubServer.Request r, String field) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : store.users()) {
            if (number(str(e.getAsJsonObject(), field)) > 0 && (r.param("clanid").isEmpty() || r.param("clanid").equals(str(e.getAsJsonObject(), "clanid")))) {
                users.add(e.getAsJsonObject());
            }
        }
        users.sort((a, b) -> Long.compare(number(str(b, field)), number(str(a, field))));
        long num = Math.max(1, number(r.param("num")));
        long page = Math.max(0, number(r.param("page")));
        JsonArray data = new JsonArray();
        for (long i = page * num; i < Math.min(users.size(), (page + 1) * num); i++) {
            JsonObject user = users.get((int) i).deepCopy();
            user.remove("password");
            JsonObject item = new JsonObject();
            item.add("user", user);
            item.add("received".equals(field) ? "receiver" : "consumer", user);
            item.addProperty("total", str(user, field));
            data.add(item);
        }
        return ok().add("data", data).build();
    }

    /** The numbers on sale, "digit" long when given, by price ("asc" or "desc") when asked. */
    static Object haomaList(Store store, StubServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.get("haoma").getAsJsonArray()) {
                JsonObject n = e.getAsJsonObject();
                if (!n.has("owner") && (r.param("digit").isEmpty() || String.valueOf(str(n, "haoma").length()).equals(r.param("digit")))) {
                    list.add(n);
                }
            }
        }
        if (!r.param("sort").isEmpty()) {
            int sign = "desc".equals(r.param("sort")) ? -1 : 1;
            list.sort((a, b) -> sign * Long.compare(number(str(a, "price")), number(str(b, "price"))));
        }
        long num = Math.max(1, number(r.param("num")));
        long page = Math.max(0, number(r.param("page")));
        JsonArray data = new JsonArray();
        for (long i = page * num; i < Math.min(list.size(), (page + 1) * num); i++) {
            data.add(list.get((int) i));
        }
        return ok().add("data", data).build();
    }

    static Object buyHaoma(Store store, StubServer.Request r, JsonObject number) {
        JsonObject me = UserHandlers.signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        JsonObject owner = r.param("bb_id").isEmpty() ? me : store.findUser("usernumber", r.param("bb_id"));
        if (owner == null) {
            return fail("No such user");
        }
        synchronized (store) {
            if (number.has("owner")) {
                return fail("This number is sold");
            }
            JsonObject refused = pay(me, number(str(number, "price")));
            if (refused != null) {
                return refused;
            }
            number.addProperty("owner", str(owner, "id"));
            number.addProperty("expiration", WalletHandlers.extend("", number)); // it lasts its "aging"
            owner.addProperty("haoma", str(number, "haoma"));
            return ok().add("balance", str(me, "balance")).build();
        }
    }

    static final long DAY = 24 * 3600;

    /** Takes the price from my balance (and adds it to what I spent); a reply when I can't pay, else null. */
    static JsonObject pay(JsonObject me, long price) {
        long balance = number(str(me, "balance"));
        if (price > balance) {
            return fail("Your balance is not enough");
        }
        me.addProperty("balance", String.valueOf(balance - price));
        WalletHandlers.spend(me, price);
        return null;
    }

    /** The days an item on sale lasts: its "aging" in its "aging_unit" (day, month or year). */
    static long days(JsonObject item) {
        return number(str(item, "aging")) * ("month".equals(str(item, "aging_unit")) ? 30 : "year".equals(str(item, "aging_unit")) ? 365 : 1);
    }

    /** The later of now and the given end (seconds), plus the days, in seconds. */
    static String extend(String until, long days) {
        long now = System.currentTimeMillis() / 1000;
        return String.valueOf(Math.max(now, number(until)) + days * DAY);
    }

    /** Every VIP option, and the types with their own options. */
    static Object vipList(Store store) {
        JsonArray types = new JsonArray();
        for (JsonElement t : store.get("vip_types").getAsJsonArray()) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            JsonArray data = new JsonArray();
            for (JsonElement v : store.get("vips").getAsJsonArray()) {
                if (str(v.getAsJsonObject(), "typeid").equals(str(type, "id"))) {
                    data.add(v);
                }
            }
            type.add("data", data);
            types.add(type);
        }
        return ok().add("data", store.get("vips")).add("type", types).build();
    }

    static JsonObject find(JsonElement list, String field, String value) {
        for (JsonElement e : list.getAsJsonArray()) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A VIP option for me or the user whose number is bb_id: its type becomes the VIP level, its days are added. */
    static Object buyVip(Store store, StubServer.Request r, String id) {
        JsonObject me = UserHandlers.signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        JsonObject vip = find(store.get("vips"), "id", id);
        JsonObject owner = r.param("bb_id").isEmpty() ? me : store.findUser("usernumber", r.param("bb_id"));
        if (vip == null || owner == null) {
            return fail(vip == null ? "No such VIP" : "No such user");
        }
        synchronized (store) {
            JsonObject refused = pay(me, number(str(vip, "price")));
            if (refused != null) {
                return refused;
            }
            owner.addProperty("viplevel", str(vip, "typeid"));
            owner.addProperty("vip_util", extend(str(owner, "vip_util"), days(vip)));
            return ok().add("balance", str(me, "balance")).build();
        }
    }

    /** A nobility tier for a month: the renewal price when it is my tier already, the first month's otherwise. */
    static Object buyGuiZu(Store store, StubServer.Request r) {
        JsonObject me = UserHandlers.signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        JsonObject tier = find(store.get("guizus"), "id", r.param("id"));
        if (tier == null) {
            return fail("No such nobility");
        }
        synchronized (store) {
            boolean renew = str(tier, "level").equals(str(me, "guizhu"));
            JsonObject refused = pay(me, number(str(tier, renew ? "xufei" : "shouyue")));
            if (refused != null) {
                return refused;
            }
            me.addProperty("guizhu", str(tier, "level"));
            me.addProperty("guizhu_vailddate", extend(renew ? str(me, "guizhu_vailddate") : "", 30));
            return ok().add("msg", "开通成功").build();
        }
    }

    /** A guardian option (type, of the "guard" kind or any) for the anchor guard_userid: stored on the anchor's "guards". */
    static Object buyGuard(Store store, StubServer.Request r) {
        JsonObject me = UserHandlers.signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        String kind = r.param("guard");
        JsonObject item = null;
        for (java.util.Map.Entry<String, JsonElement> k : store.get("guards").getAsJsonObject().entrySet()) {
            if (item == null && (kind.isEmpty() || kind.equals(k.getKey()))) {
                item = find(k.getValue().getAsJsonObject().get("data"), "id", r.param("type"));
                kind = item == null ? kind : k.getKey();
            }
        }
        JsonObject anchor = store.findUser("id", r.param("guard_userid"));
        if (item == null || anchor == null) {
            return fail(item == null ? "No such guardian" : "No such user");
        }
        synchronized (store) {
            JsonObject refused = pay(me, number(str(item, "price")));
            if (refused != null) {
                return refused;
            }
            if (!anchor.has("guards")) {
                anchor.add("guards", new JsonArray());
            }
            JsonObject guard = null;
            for (JsonElement g : anchor.getAsJsonArray("guards")) {
                if (str(g.getAsJsonObject(), "userid").equals(str(me, "id"))) {
                    guard = g.getAsJsonObject();
                }
            }
            if (guard == null) {
                guard = new JsonObject();
                guard.addProperty("userid", str(me, "id"));
                anchor.getAsJsonArray("guards").add(guard);
            }
            guard.addProperty("type", kind);
            guard.addProperty("until", extend(str(guard, "until"), number(str(item, "validity").replaceAll("[^0-9]", ""))));
            return ok().add("msg", "开通成功").build();
        }
    }

    /** A clan as the list shows it: its leader's nickname and its counts. */
    static JsonObject clanItem(Store store, JsonObject clan) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"clanid", "clanname", "clantype", "img", "medalname", "addtime"}) {
            item.addProperty(f, str(clan, f));
        }
        JsonObject leader = store.findUser("id", str(clan, "leader"));
        item.addProperty("nickname", leader == null ? "" : str(leader, "nickname"));
        int members = 0;
        int actors = 0;
        for (JsonElement e : store.users()) {
            if (str(e.getAsJsonObject(), "clanid").equals(str(clan, "clanid"))) {
                members++;
                actors += "1".equals(str(e.getAsJsonObject(), "player")) ? 1 : 0;
            }
        }
        item.addProperty("member_num", String.valueOf(members));
        item.addProperty("actor_num", String.valueOf(actors));
        return item;
    }

    static JsonArray clanList(Store store) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.get("clans").getAsJsonArray()) {
                list.add(clanItem(store, e.getAsJsonObject()));
            }
        }
        return list;
    }

    /** A clan's info (isjoin: whether I am in it), its leader and vice leaders. */
    static Object clanDetail(Store store, StubServer.Request r) {
        JsonObject me = UserHandlers.signedIn(store, r);
        JsonObject clan = find(store.get("clans"), "clanid", r.param("id"));
        if (clan == null) {
            return fail("No such clan");
        }
        JsonObject info = clanItem(store, clan);
        info.addProperty("isjoin", me != null && str(me, "clanid").equals(str(clan, "clanid")) ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("claninfo", info);
        JsonObject leader = new JsonObject();
        JsonObject user = store.findUser("id", str(clan, "leader"));
        leader.addProperty("userid", str(clan, "leader"));
        leader.addProperty("avatar", user == null ? "" : str(user, "avatar"));
        data.add("clanzz", leader);
        data.add("clanfzz", new JsonArray());
        return ok().add("data", data).build();
    }

    /**
     * A room's fan card: joined when I am among the room's "fans"; it is paid as the gift the room
     * names ("fancard_giftid", else gift 2) at that gift's price, through the pay chooser (billing
     * answers unpaid, so no one joins through it here).
     */
    static Object fanCard(Store store, StubServer.Request r) {
        JsonObject me = UserHandlers.signedIn(store, r);
        JsonObject room = RoomViewerHandlers.findRoom(store, "roomnumber", r.param("roomnumber"));
        if (me == null || room == null) {
            return fail(me == null ? "Please sign in again" : "No such room");
        }
        JsonObject gift = find(store.get("gifts"), "id", room.has("fancard_giftid") ? str(room, "fancard_giftid") : "2");
        JsonObject card = new JsonObject();
        card.addProperty("isjoin", room.has("fans") && room.getAsJsonArray("fans").contains(me.get("id")) ? "1" : "0");
        card.addProperty("giftid", str(gift, "id"));
        card.addProperty("price", str(gift, "price"));
        return ok().add("data", card).add("androidalitype", "h5").add("androidwxtype", "h5").build();
    }

    /** Joining (one clan at a time) or quitting the given clan; a leader can't quit his own. */
    static Object joinQuitClan(Store store, StubServer.Request r, boolean join) {
        JsonObject me = UserHandlers.signedIn(store, r);
        if (me == null) {
            return fail("Please sign in again");
        }
        JsonObject clan = find(store.get("clans"), "clanid", r.param("clanid"));
        if (clan == null) {
            return fail("No such clan");
        }
        synchronized (store) {
            String mine = str(me, "clanid");
            if (join && !mine.isEmpty()) {
                return fail(mine.equals(str(clan, "clanid")) ? "You are in this clan already" : "You are in another clan");
            }
            if (!join && !mine.equals(str(clan, "clanid"))) {
                return fail("You are not in this clan");
            }
            if (!join && str(clan, "leader").equals(str(me, "id"))) {
                return fail("The leader can't quit");
            }
            if (join) {
                me.addProperty("clanid", str(clan, "clanid"));
            } else {
                me.remove("clanid");
            }
            return ok().build();
        }
    }
}

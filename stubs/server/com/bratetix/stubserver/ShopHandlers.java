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
 * The server stand-in's endpoints for the shop part: the mount list (the seed's "horse_groups")
 * and buying a mount from the balance (the price is taken from the buyer, the mount goes to the
 * buyer's or the given user's "horses", the buyer's "spent" grows), the pretty numbers on sale
 * (the seed's "haoma": by digit count and price order; bought from the balance, a bought number
 * leaves the sale and becomes its owner's "haoma"), and the rankings over the
 * users' "spent" (rich users) and "received" totals.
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
            long balance = number(str(me, "balance"));
            long price = number(str(horse, "price"));
            if (price > balance) {
                return fail("Your balance is not enough");
            }
            me.addProperty("balance", String.valueOf(balance - price));
            me.addProperty("spent", String.valueOf(number(str(me, "spent")) + price));
            if (!owner.has("horses")) {
                owner.add("horses", new JsonArray());
            }
            owner.getAsJsonArray("horses").add(str(horse, "id"));
            return ok().add("balance", str(me, "balance")).build();
        }
    }

    /** Users with a positive total, highest first, page by page ("page" from 0, "num" a page). */
    static Object rank(Store store, StubServer.Request r, String field) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : store.users()) {
            if (number(str(e.getAsJsonObject(), field)) > 0) {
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
            long balance = number(str(me, "balance"));
            long price = number(str(number, "price"));
            if (price > balance) {
                return fail("Your balance is not enough");
            }
            me.addProperty("balance", String.valueOf(balance - price));
            me.addProperty("spent", String.valueOf(number(str(me, "spent")) + price));
            number.addProperty("owner", str(owner, "id"));
            owner.addProperty("haoma", str(number, "haoma"));
            return ok().add("balance", str(me, "balance")).build();
        }
    }
}

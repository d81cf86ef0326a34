package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's endpoints for the wallet part's daily sign-in: the seven-day sign card
 * (ajax/room.php with module "sign", type "info" or "sign") and the sign calendar (v4/see-signin,
 * v4/signin), and my mounts and pretty numbers (v4/users/horse, v4/users/haoma, putting one in
 * use), the recharge tiers and (always empty, payment answering unpaid) charge records. A user
 * signs in once a day (a second sign-in the same day is refused); each sign-in
 * adds the day's reward of the running streak to the user's balance.
 */
public final class WalletHandlers {
    /** Reward of day 1..7 of a running streak. */
    static final int[] DAY_REWARDS = {10, 20, 30, 40, 50, 60, 100};
    static final int[] CHARGE_TIERS = {6, 30, 98, 298};
    static final int COINS_PER_YUAN = 10;
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    private WalletHandlers() {
    }

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/ajax/room.php", r -> "sign".equals(r.param("module")) ? signCard(store, r)
                : StartHandlers.fail("Unknown module"));
        server.on("/v4/see-signin", r -> calendar(store, r, false));
        server.on("/v4/signin", r -> calendar(store, r, true));
        server.on("/v4/users/horse", r -> myHorses(store, r));
        server.on("/v4/chargelist", r -> chargeList());
        server.on("/v4/skillorder/chargelist", r -> chargeList());
        server.on("/v4/usercharge", r -> StartHandlers.ok().add("data", new JsonArray()).build());
        server.on("/v4/users/haoma", r -> myNumbers(store, r));
        for (JsonElement g : store.get("horse_groups").getAsJsonArray()) {
            for (JsonElement h : g.getAsJsonObject().getAsJsonArray("horses")) {
                final String id = h.getAsJsonObject().get("id").getAsString();
                server.on("/v4/users/horse/active/" + id, r -> activate(store, r, "horses", "horse_active", id));
            }
        }
        if (store.get("haoma") != null) {
            for (JsonElement n : store.get("haoma").getAsJsonArray()) {
                final String id = n.getAsJsonObject().get("id").getAsString();
                server.on("/v4/users/haoma/active/" + id, r -> activateNumber(store, r, n.getAsJsonObject()));
            }
        }
    }

    /**
     * The recharge tiers: money paid and coins got. Payment is not rebuilt (the pay stand-in answers
     * unpaid), so no charge is ever recorded and the charge records stay empty.
     */
    static Object chargeList() {
        JsonArray data = new JsonArray();
        for (int rmb : CHARGE_TIERS) {
            JsonObject item = new JsonObject();
            item.addProperty("balance", String.valueOf(rmb));
            item.addProperty("balanceget", String.valueOf(rmb * COINS_PER_YUAN));
            data.add(item);
        }
        return StartHandlers.ok().add("data", data).add("androidalitype", "1").add("androidwxtype", "1").build();
    }

    /** My mounts: each bought mount with its details; the one in use is active. */
    static Object myHorses(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        JsonArray data = new JsonArray();
        if (me.has("horses")) {
            for (JsonElement id : me.getAsJsonArray("horses")) {
                for (JsonElement g : store.get("horse_groups").getAsJsonArray()) {
                    for (JsonElement h : g.getAsJsonObject().getAsJsonArray("horses")) {
                        if (h.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                            JsonObject item = new JsonObject();
                            item.addProperty("id", id.getAsString());
                            item.addProperty("active", id.getAsString().equals(str(me, "horse_active")) ? 1 : 0);
                            item.add("horse", h);
                            data.add(item);
                        }
                    }
                }
            }
        }
        return StartHandlers.ok().add("data", data).build();
    }

    /** My pretty numbers: those I own; the one on my profile is active. */
    static Object myNumbers(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        JsonArray data = new JsonArray();
        if (store.get("haoma") != null) {
            for (JsonElement e : store.get("haoma").getAsJsonArray()) {
                JsonObject n = e.getAsJsonObject();
                if (str(me, "id").equals(str(n, "owner"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", str(n, "id"));
                    item.addProperty("haoma", str(n, "haoma"));
                    item.addProperty("active", str(n, "haoma").equals(str(me, "haoma")) ? 1 : 0);
                    item.add("haoma_info", n);
                    data.add(item);
                }
            }
        }
        return StartHandlers.ok().add("data", data).build();
    }

    /** Puts an owned mount in use. */
    static Object activate(Store store, StubServer.Request r, String owned, String field, String id) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        if (!me.has(owned) || !me.getAsJsonArray(owned).toString().contains("\"" + id + "\"")) {
            return StartHandlers.fail("You do not own it");
        }
        me.addProperty(field, id);
        return StartHandlers.ok().build();
    }

    /** Shows an owned pretty number on the profile. */
    static Object activateNumber(Store store, StubServer.Request r, JsonObject number) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        if (!str(me, "id").equals(str(number, "owner"))) {
            return StartHandlers.fail("You do not own it");
        }
        me.addProperty("haoma", str(number, "haoma"));
        return StartHandlers.ok().build();
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static long today() {
        return Math.floorDiv(System.currentTimeMillis() + 8 * 60 * 60 * 1000L, DAY_MS);
    }

    /** The user's sign-in days (days since the epoch, Beijing time), oldest first. */
    static List<Long> days(JsonObject me) {
        List<Long> days = new ArrayList<>();
        if (me.has("sign_days")) {
            for (JsonElement e : me.getAsJsonArray("sign_days")) {
                days.add(e.getAsLong());
            }
        }
        return days;
    }

    /** Consecutive days signed up to today (or up to yesterday when today is not signed yet). */
    static int streak(List<Long> days) {
        long d = days.contains(today()) ? today() : today() - 1;
        int n = 0;
        while (days.contains(d - n)) {
            n++;
        }
        return n;
    }

    /** Signs today in; returns an error message or null. */
    static synchronized String signToday(Store store, JsonObject me) {
        List<Long> days = days(me);
        if (days.contains(today())) {
            return "今日已签到";
        }
        int reward = DAY_REWARDS[streak(days) % DAY_REWARDS.length];
        if (!me.has("sign_days")) {
            me.add("sign_days", new JsonArray());
        }
        me.getAsJsonArray("sign_days").add(today());
        String balance = me.has("balance") ? me.get("balance").getAsString() : "0";
        me.addProperty("balance", String.valueOf(Long.parseLong(balance) + reward));
        return null;
    }

    static Object signCard(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        if ("sign".equals(r.param("type"))) {
            String err = signToday(store, me);
            if (err != null) {
                return StartHandlers.fail(err);
            }
        }
        List<Long> days = days(me);
        JsonArray money = new JsonArray();
        for (int m : DAY_REWARDS) {
            money.add(m);
        }
        int leiji = streak(days);
        return StartHandlers.ok().add("today", days.contains(today()) ? "1" : "0").add("leiji", leiji)
                .add("give_money", money).add("jiangli", String.valueOf(DAY_REWARDS[Math.max(leiji - 1, 0) % DAY_REWARDS.length])).build();
    }

    static Object calendar(Store store, StubServer.Request r, boolean sign) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        if (sign) {
            String err = signToday(store, me);
            if (err != null) {
                return StartHandlers.fail(err);
            }
        }
        JsonArray times = new JsonArray();
        for (long d : days(me)) {
            times.add((d * DAY_MS - 8 * 60 * 60 * 1000L) / 1000);
        }
        return StartHandlers.ok().add("usersign_time", times).add("message", sign ? "签到成功" : "").build();
    }
}

package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's endpoints for the wallet's daily sign-in: the seven-day sign card
 * (ajax/room.php with module "sign", type "info" or "sign") and the sign calendar (v4/see-signin,
 * v4/signin), and my mounts and pretty numbers (v4/users/horse, v4/users/haoma, putting one in
 * use, renewing a number: v4/haoma/renew), the recharge tiers and (always empty, payment answering unpaid) charge records, my sent and received gifts (v4/user/gift/send/list; the received ones
 * through v4/user/gift/receive/list, UserHandlers), the task
 * list and its rewards (v4/task/list, v4/task/ling; a share naming a task, v4/share/success, does it),
 * my income (v4/game/shouyi; its games' records, v4/game/shouyi_jilu; its withdrawal rules, v4/withdraw-time, v4/withdraw-time2), its exchange into coins and withdrawal with their checks and records
 * (v4/exchange, v4/withdraw, v4/withdraw-time, v4/exchange/list, v4/withdraw/list), and my promotion
 * (the users I brought: v4/invite/list, v4/invite/statistics; its rules, v4/xingtan/detail; the
 * income records, each purchase of a user I brought with my share, v4/xingtan/tuiguang), and my
 * live time (the shows recorded from startshow to endshow: today's, all, and between two days), and the
 * personal centre's function entries (v4/personal_function_list: the screens the app opens by tag). A user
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
        server.on("/v4/user/gift/send/list", r -> StartHandlers.ok().add("items", giftRecords(store, r, true)).add("bullet_count", "0").build()); // flying messages are paid, none free
        server.on("/v4/users/haoma", r -> myNumbers(store, r));
        server.on("/v4/task/list", r -> tasks(store, r));
        server.on("/v4/task/ling", r -> claimTask(store, r));
        server.on("/v4/share/success", r -> shared(store, r));
        server.on("/v4/game/shouyi", r -> income(store, r));
        server.on("/v4/game/shouyi_jilu", r -> gameIncome(store, r));
        server.on("/v4/withdraw-time", r -> withdrawRules(store, r));
        server.on("/v4/withdraw-time2", r -> withdrawRules2(store, r));
        server.on("/v4/exchange", r -> move(store, r, false));
        server.on("/v4/withdraw", r -> move(store, r, true));
        server.on("/v4/withdraw2", r -> move(store, r, true));
        server.on("/v4/exchange/list", r -> records(store, r, "exchanges"));
        server.on("/v4/withdraw/list", r -> records(store, r, "withdrawals"));
        server.on("/v4/invite/list", r -> invited(store, r, true));
        server.on("/v4/invite/statistics", r -> invited(store, r, false));
        server.on("/v4/xingtan/tuiguang", r -> promotionRecords(store, r));
        server.on("/v4/personal_function_list", r -> functions());
        server.on("/v4/total_time_today", r -> liveTime(store, r, day(System.currentTimeMillis()), day(System.currentTimeMillis()), true));
        server.on("/v4/live_time_all", r -> liveTime(store, r, "", "", true));
        server.on("/v4/live_anytime", r -> liveTime(store, r, r.param("begin"), r.param("end"), false));
        server.on("/v4/xingtan/detail", r -> StartHandlers.ok().add("info", "邀请好友注册时填写你的号码为推荐人，好友的消费将为你带来推广收益。").build());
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
                server.on("/v4/haoma/renew/" + id, r -> renewNumber(store, r, n.getAsJsonObject()));
            }
        }
    }

    /**
     * The recharge tiers: money paid and coins got, with the pay chooser's channels (Alipay and WeChat
     * on the web). Payment is not rebuilt (the pay stand-in answers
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
        return StartHandlers.ok().add("data", data).add("androidalitype", "h5").add("androidwxtype", "h5").build();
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
                            item.addProperty("expiration", me.has("horse_expiry") ? str(me.getAsJsonObject("horse_expiry"), id.getAsString()) : "");
                            item.add("horse", h);
                            data.add(item);
                        }
                    }
                }
            }
        }
        return StartHandlers.ok().add("data", UserHandlers.page(data, r)).build();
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
                    item.addProperty("expiration", str(n, "expiration"));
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

    /** The end (yyyy-MM-dd HH:mm:ss) of a prop bought for its "aging" in "aging_unit"s (day, month, year), from its old end while that lasts, else from now. */
    static String extend(String end, JsonObject prop) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long from = System.currentTimeMillis();
        try {
            from = Math.max(from, format.parse(end).getTime());
        } catch (java.text.ParseException e) {
            // no end yet
        }
        String unit = str(prop, "aging_unit");
        return format.format(new java.util.Date(from + amount(str(prop, "aging")) * ("month".equals(unit) ? 30 : "year".equals(unit) ? 365 : 1) * DAY_MS));
    }

    /** Renews my pretty number for its price, from its end. */
    static Object renewNumber(Store store, StubServer.Request r, JsonObject number) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        synchronized (store) {
            if (!str(me, "id").equals(str(number, "owner"))) {
                return StartHandlers.fail("You do not own it");
            }
            long price = amount(str(number, "price"));
            long balance = amount(str(me, "balance"));
            if (price > balance) {
                return StartHandlers.fail("Your balance is not enough");
            }
            me.addProperty("balance", String.valueOf(balance - price));
            spend(me, price);
            number.addProperty("expiration", extend(str(number, "expiration"), number));
        }
        return StartHandlers.ok().add("msg", "续费成功").build();
    }

    /** Tasks: 101 fill in my profile, 102 go live once, 103 and 104 share; "0" to do, "1" done and its reward to claim, "2" claimed. */
    static final String[][] TASKS = {{"101", "完善资料", "20"}, {"102", "首次开播", "50"}, {"103", "分享直播", "10"}, {"104", "分享给好友", "10"}};

    static boolean taskDone(Store store, JsonObject me, String id) {
        switch (id) {
            case "101":
                return !str(me, "nickname").isEmpty() && !str(me, "avatar").isEmpty() && !str(me, "gender").isEmpty();
            case "102":
                return RoomViewerHandlers.findRoom(store, "userid", str(me, "id")) != null;
            default:
                return me.has("tasks_shared") && me.getAsJsonArray("tasks_shared").contains(new com.google.gson.JsonPrimitive(id));
        }
    }

    static String taskStatus(Store store, JsonObject me, String id) {
        if (me.has("tasks_claimed") && me.getAsJsonArray("tasks_claimed").contains(new com.google.gson.JsonPrimitive(id))) {
            return "2";
        }
        return taskDone(store, me, id) ? "1" : "0";
    }

    static Object tasks(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        JsonArray data = new JsonArray();
        for (String[] t : TASKS) {
            String status = taskStatus(store, me, t[0]);
            JsonObject item = new JsonObject();
            item.addProperty("id", t[0]);
            item.addProperty("name", t[1] + " +" + t[2] + "经验");
            item.addProperty("status", status);
            item.addProperty("btntxt", "0".equals(status) ? "去完成" : "1".equals(status) ? "领取" : "已领取");
            data.add(item);
        }
        return StartHandlers.ok().add("data", data).build();
    }

    /** Claims a done task's experience, once. */
    static synchronized Object claimTask(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        for (String[] t : TASKS) {
            if (t[0].equals(r.param("id"))) {
                String status = taskStatus(store, me, t[0]);
                if (!"1".equals(status)) {
                    return StartHandlers.fail("0".equals(status) ? "任务未完成" : "已领取");
                }
                if (!me.has("tasks_claimed")) {
                    me.add("tasks_claimed", new JsonArray());
                }
                me.getAsJsonArray("tasks_claimed").add(t[0]);
                me.addProperty("exp", String.valueOf(amount(str(me, "exp")) + Long.parseLong(t[2])));
                return StartHandlers.ok().add("msg", "领取成功，经验+" + t[2]).build();
            }
        }
        return StartHandlers.fail("没有这个任务");
    }

    /** A share that names a task marks that task done. */
    static Object shared(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        String id = r.param("id");
        if (!id.isEmpty() && !taskDone(store, me, id)) {
            if (!me.has("tasks_shared")) {
                me.add("tasks_shared", new JsonArray());
            }
            me.getAsJsonArray("tasks_shared").add(id);
        }
        return StartHandlers.ok().build();
    }

    /** My income pots (income_game, income_xingtan_chongzhi, income_xingtan_tixian, ...), as the income page reads them. */
    static Object income(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        return StartHandlers.ok().add("total", amount(str(me, "income_game"))).add("xingtan_chongzhi", amount(str(me, "income_xingtan_chongzhi")))
                .add("xingtan_tixian", amount(str(me, "income_xingtan_tixian"))).add("invite_friends", amount(str(me, "income_invite_friends")))
                .add("charge_friends", amount(str(me, "income_charge_friends"))).add("choushui", "0").add("gailv", "1").add("taifei", "0").build();
    }

    /**
     * My game income records ("game_income": userid, the game's name, money, day) from the day
     * start to the day end (yyyy-MM-dd, both included), summed by game, one page of num from page.
     */
    static Object gameIncome(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        java.util.Map<String, Long> byGame = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (JsonElement e : DynamicHandlers.table(store, "game_income")) {
                JsonObject g = e.getAsJsonObject();
                String day = str(g, "day");
                if (str(g, "userid").equals(str(me, "id")) && day.compareTo(r.param("start")) >= 0 && (r.param("end").isEmpty() || day.compareTo(r.param("end")) <= 0)) {
                    byGame.merge(str(g, "name"), amount(str(g, "money")), Long::sum);
                }
            }
        }
        JsonArray all = new JsonArray();
        for (java.util.Map.Entry<String, Long> game : byGame.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", game.getKey());
            item.addProperty("money", String.valueOf(game.getValue()));
            all.add(item);
        }
        return StartHandlers.ok().add("data", UserHandlers.page(all, r)).build();
    }

    static final int WITHDRAW_MIN = 100;
    static final int WITHDRAW_MAX = 50000;
    static final int WITHDRAWS_A_DAY = 3;

    static Object withdrawRules(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        int count = (int) countToday(me, "withdrawals");
        return StartHandlers.ok().add("XNB3_TIXIAN", 1).add("XNB3_TI_MIN_TEMP", WITHDRAW_MIN).add("XNB3_TI_MAX_TEMP", WITHDRAW_MAX)
                .add("count", WITHDRAWS_A_DAY).add("remain", Math.max(WITHDRAWS_A_DAY - count, 0)).build();
    }

    /** The income page's withdrawal rules: my points, all of them withdrawable, one yuan a point, the min and max, and today's withdrawals made and left. */
    static Object withdrawRules2(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        long count = countToday(me, "withdrawals");
        return StartHandlers.ok().add("can_draw", String.valueOf(amount(str(me, "ticket")))).add("can_not_draw", "0").add("JF_TIXIAN", 1)
                .add("tax_rate", "0").add("XNB_TI_MIN", WITHDRAW_MIN).add("XNB_TI_MAX", WITHDRAW_MAX).add("count", String.valueOf(count))
                .add("remain", String.valueOf(Math.max(WITHDRAWS_A_DAY - count, 0))).build();
    }

    static long countToday(JsonObject me, String list) {
        long n = 0;
        if (me.has(list)) {
            for (JsonElement e : me.getAsJsonArray(list)) {
                n += Math.floorDiv(local(amount(str(e.getAsJsonObject(), "created_at")) * 1000), DAY_MS) == today() ? 1 : 0;
            }
        }
        return n;
    }

    static long amount(String s) {
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Exchange (income into coins on the balance, one coin a point) or withdrawal (income paid out,
     * the record pending) from the pot "moneyfrom" names (my points, "ticket", when none), of the given amount or the
     * whole pot. A withdrawal needs a passed identity check (code 103), a WeChat account (104) and a
     * mobile number (105), and keeps within the day's count and the min and max.
     */
    static synchronized Object move(Store store, StubServer.Request r, boolean withdraw) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return new StartHandlers.Reply("598", "Please sign in again").build();
        }
        String from = r.param("moneyfrom").isEmpty() ? "point" : r.param("moneyfrom");
        String pot = "point".equals(from) ? "ticket" : "income_" + from; // points: the tickets my received gifts earned, which the app shows as my points
        long have = amount(str(me, pot));
        String asked = !r.param("amount").isEmpty() ? r.param("amount") : r.param("drawpoint");
        long n = asked.isEmpty() ? have : amount(asked);
        if (withdraw) {
            if (!"3".equals(str(me, "person_verify"))) {
                return new StartHandlers.Reply("103", "请先实名认证").build();
            }
            if (!me.has("oauths") || !me.getAsJsonArray("oauths").toString().contains("\"type\":\"w")) {
                return new StartHandlers.Reply("104", "请先绑定微信").build();
            }
            if (str(me, "mobile").isEmpty()) {
                return new StartHandlers.Reply("105", "请先绑定手机号").build();
            }
            if (countToday(me, "withdrawals") >= WITHDRAWS_A_DAY) {
                return StartHandlers.fail("今日提现次数已用完");
            }
            if (n < WITHDRAW_MIN || n > WITHDRAW_MAX) {
                return StartHandlers.fail("提现金额需在" + WITHDRAW_MIN + "到" + WITHDRAW_MAX + "之间");
            }
        }
        if (n <= 0 || n > have) {
            return StartHandlers.fail("余额不足");
        }
        me.addProperty(pot, String.valueOf(have - n));
        JsonObject record = new JsonObject();
        record.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000)); // seconds, as the record screens read it
        if (withdraw) {
            record.addProperty("status", 0);
            record.addProperty("amount", String.valueOf(n));
        } else {
            record.addProperty("exchange_amount", String.valueOf(n));
            record.addProperty("receive_amount", String.valueOf(n));
            me.addProperty("balance", String.valueOf(amount(str(me, "balance")) + n));
        }
        String list = withdraw ? "withdrawals" : "exchanges";
        if (!me.has(list)) {
            me.add(list, new JsonArray());
        }
        me.getAsJsonArray(list).add(record);
        return StartHandlers.ok().add("msg", withdraw ? "提现申请已提交" : "兑换成功").build();
    }

    /** My withdrawal or exchange records, newest first, by page and num. */
    static Object records(Store store, StubServer.Request r, String list) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        return StartHandlers.ok().add("data", newestFirst(me.has(list) ? me.getAsJsonArray(list) : new JsonArray(), r)).build();
    }

    /** The page ("page" from 0, "num" a page) of the list, oldest first, read from its end. */
    static JsonArray newestFirst(JsonArray all, StubServer.Request r) {
        int num = r.param("num").isEmpty() ? 15 : Integer.parseInt(r.param("num"));
        int page = r.param("page").isEmpty() ? 0 : Integer.parseInt(r.param("page"));
        JsonArray data = new JsonArray();
        for (int i = all.size() - 1 - page * num; i >= 0 && data.size() < num; i--) {
            data.add(all.get(i));
        }
        return data;
    }

    /**
     * My gift records, newest first, by page and num: the gifts I sent, each with its receiver, or
     * those I received, each with its sender ("gifts_received"; the seed's have no time: 0).
     */
    static JsonArray giftRecords(Store store, StubServer.Request r, boolean sent) {
        JsonObject me = store.userByToken(r.token());
        JsonArray all = new JsonArray();
        if (me == null) {
            return all;
        }
        synchronized (store) {
            for (JsonElement e : store.get("gifts_received").getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                JsonObject other = store.findUser("id", str(g, sent ? "touserid" : "userid"));
                if (!str(g, sent ? "userid" : "touserid").equals(str(me, "id")) || other == null) {
                    continue;
                }
                JsonObject user = other.deepCopy();
                user.remove("password");
                JsonObject detail = new JsonObject();
                for (JsonElement gift : store.get("gifts").getAsJsonArray()) {
                    if (str(gift.getAsJsonObject(), "id").equals(str(g, "giftid"))) {
                        detail.addProperty("icon", str(gift.getAsJsonObject(), "giftimage"));
                        detail.addProperty("name", str(gift.getAsJsonObject(), "name"));
                    }
                }
                JsonObject item = new JsonObject();
                item.add(sent ? "receiver" : "consumer", user);
                item.addProperty("created_at", str(g, "time").isEmpty() ? "0" : str(g, "time"));
                item.add("item", detail);
                all.add(item);
            }
        }
        return newestFirst(all, r);
    }

    /** A tenth of what the users I brought spend is my promotion income. */
    static final int PROMOTION_SHARE = 10;

    /** The users who named me (my number or id) as their referrer: the list, or their count and my promotion income from them. */
    static Object invited(Store store, StubServer.Request r, boolean list) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        JsonArray data = new JsonArray();
        long sum = 0;
        for (JsonElement e : store.users()) {
            JsonObject u = e.getAsJsonObject();
            if (broughtBy(u, me)) {
                JsonObject item = new JsonObject();
                item.addProperty("nickname", str(u, "nickname"));
                item.addProperty("usernumber", str(u, "usernumber"));
                item.addProperty("when", str(u, "reg_time").isEmpty() ? "0" : str(u, "reg_time")); // seconds: when they registered (unknown for the seed's users)
                item.addProperty("money", String.valueOf(amount(str(u, "spent")) / PROMOTION_SHARE));
                sum += amount(str(u, "spent")) / PROMOTION_SHARE;
                data.add(item);
            }
        }
        if (list) {
            return StartHandlers.ok().add("data", data).build();
        }
        return StartHandlers.ok().add("num", data.size()).add("sum_money", sum)
                .add("money_name", "元").build();
    }

    /** Whether the user named me (my number or id) as their referrer. */
    static boolean broughtBy(JsonObject u, JsonObject me) {
        String by = str(u, "tuijianren");
        return !by.isEmpty() && (by.equals(str(me, "usernumber")) || by.equals(str(me, "id")));
    }

    /** Adds a purchase to what the user spent, and keeps it (amount, when in seconds) for their referrer's income records. */
    static void spend(JsonObject user, long price) {
        user.addProperty("spent", String.valueOf(amount(str(user, "spent")) + price));
        if (!user.has("spends")) {
            user.add("spends", new JsonArray());
        }
        JsonObject spend = new JsonObject();
        spend.addProperty("amount", price);
        spend.addProperty("created_at", System.currentTimeMillis() / 1000);
        user.getAsJsonArray("spends").add(spend);
    }

    /**
     * My promotion income records: each purchase of a user I brought made from day "start" to day
     * "end" (yyyy-MM-dd, either empty: no bound), with its amount and my share, newest first, by
     * page and num.
     */
    static Object promotionRecords(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.users()) {
            JsonObject u = e.getAsJsonObject();
            if (!broughtBy(u, me) || !u.has("spends")) {
                continue;
            }
            for (JsonElement s : u.getAsJsonArray("spends")) {
                long at = s.getAsJsonObject().get("created_at").getAsLong();
                String d = day(at * 1000);
                if ((r.param("start").isEmpty() || d.compareTo(r.param("start")) >= 0) && (r.param("end").isEmpty() || d.compareTo(r.param("end")) <= 0)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("nickname", str(u, "nickname"));
                    item.addProperty("usernumber", str(u, "usernumber"));
                    item.addProperty("money", str(s.getAsJsonObject(), "amount"));
                    item.addProperty("shouyi", String.valueOf(amount(str(s.getAsJsonObject(), "amount")) / PROMOTION_SHARE));
                    item.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(at * 1000)));
                    item.addProperty("at", at);
                    rows.add(item);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(a.get("at").getAsLong(), b.get("at").getAsLong()));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return StartHandlers.ok().add("data", newestFirst(all, r)).build();
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The time in this machine's zone (the stand-in runs beside the device, so its days are the device's). */
    static long local(long ms) {
        return ms + java.util.TimeZone.getDefault().getOffset(ms);
    }

    static long today() {
        return Math.floorDiv(local(System.currentTimeMillis()), DAY_MS);
    }

    /** The user's sign-in days (days since the epoch, local time), oldest first. */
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
        money.add(0); // indexed by the day, as the card reads it: day 0 has none
        for (int m : DAY_REWARDS) {
            money.add(m);
        }
        int leiji = streak(days);
        int day = days.contains(today()) ? leiji - 1 : leiji; // the streak's day signed today, or to sign
        return StartHandlers.ok().add("today", days.contains(today()) ? "1" : "0").add("leiji", leiji)
                .add("give_money", money).add("jiangli", String.valueOf(DAY_REWARDS[Math.max(day, 0) % DAY_REWARDS.length])).build();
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
            times.add((d * DAY_MS - java.util.TimeZone.getDefault().getOffset(d * DAY_MS)) / 1000);
        }
        return StartHandlers.ok().add("usersign_time", times).add("message", sign ? "签到成功" : "").build();
    }

    static String day(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(ms));
    }

    /** Records the start of the user's show (startshow); a show still running is closed first. */
    static synchronized void showStarted(JsonObject user) {
        showEnded(user);
        user.addProperty("show_start", System.currentTimeMillis());
    }

    /** Closes the user's running show (endshow) into its "live_times": the day it began and its seconds. */
    static synchronized void showEnded(JsonObject user) {
        if (!user.has("show_start")) {
            return;
        }
        long start = user.get("show_start").getAsLong();
        user.remove("show_start");
        if (!user.has("live_times")) {
            user.add("live_times", new JsonArray());
        }
        JsonObject show = new JsonObject();
        show.addProperty("day", day(start));
        show.addProperty("seconds", (System.currentTimeMillis() - start) / 1000);
        user.getAsJsonArray("live_times").add(show);
    }

    /** My live seconds from day begin to day end (either empty: no bound), as one item or in a list. */
    static Object liveTime(Store store, StubServer.Request r, String begin, String end, boolean asList) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        long seconds = 0;
        if (me.has("live_times")) {
            for (JsonElement e : me.getAsJsonArray("live_times")) {
                String d = str(e.getAsJsonObject(), "day");
                if ((begin.isEmpty() || d.compareTo(begin) >= 0) && (end.isEmpty() || d.compareTo(end) <= 0)) {
                    seconds += e.getAsJsonObject().get("seconds").getAsLong();
                }
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("total_time", String.valueOf(seconds));
        if (!asList) {
            return StartHandlers.ok().add("data", item).build();
        }
        JsonArray list = new JsonArray();
        list.add(item);
        return StartHandlers.ok().add("data", list).build();
    }

    /** The personal centre's entries: the wallet, income, props, shop, tasks, level, live time, sign-in, promotion, clans, settings. */
    static Object functions() {
        String[][] entries = {{"account", "我的钱包"}, {"income", "我的收益"}, {"prop", "我的道具"}, {"propmall", "商城"},
                {"task", "我的任务"}, {"level", "我的等级"}, {"livetime", "直播时长"}, {"signin", "每日签到"},
                {"promotion", "我的推广"}, {"clan", "家族"}, {"adlist", "我的广告"}, {"videotop", "视频置顶"},
                {"gameroom", "游戏房间", "880004"}, {"setting", "设置"}}; // a game room's entry names its room number as url
        JsonArray list = new JsonArray();
        for (String[] e : entries) {
            JsonObject item = new JsonObject();
            item.addProperty("tag", e[0]);
            item.addProperty("name", e[1]);
            item.addProperty("icon", "");
            item.addProperty("showred", "0");
            item.addProperty("url", e.length > 2 ? e[2] : "");
            list.add(item);
        }
        return StartHandlers.ok().add("data", list).add("data_top", new JsonArray()).build();
    }
}

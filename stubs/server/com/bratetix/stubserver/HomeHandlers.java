package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's endpoints for the home screens: the regions that fill the app's city
 * database (all cities with their pinyin, the provinces, and each province's cities) and the places
 * to choose from, the live
 * lists of the home screens (hot, new, followed, nearby, by city, by tag, game, one-to-one, a page
 * at a time), the top tags, the banner ads by their place, the paid ads of a user or a room, and
 * the price list of a video's top places, the people lists of the friends screen (new faces, online, blue-V, the recommended ones,
 * the people nearest to the signed-in user's place with their distance, and the visit log both ways, kept in the store).
 */
public final class HomeHandlers {
    private HomeHandlers() {
    }

    /** Provinces: id, code, name, then their cities as code, name, pinyin triples. */
    static final String[][] REGIONS = {
            {"1", "110000", "北京", "110100", "北京", "beijing"},
            {"2", "440000", "广东", "440100", "广州", "guangzhou", "440300", "深圳", "shenzhen", "441900", "东莞", "dongguan"},
            {"3", "330000", "浙江", "330100", "杭州", "hangzhou", "330200", "宁波", "ningbo"},
            {"4", "510000", "四川", "510100", "成都", "chengdu", "510700", "绵阳", "mianyang"},
    };

    /** Where the seed's anchors are and what they show: user id, city code, tag id, viewers. */
    static final String[][] ANCHORS = {
            {"20001", "440300", "1", "1280"},
            {"20002", "330100", "2", "960"},
            {"20003", "440300", "1", "720"},
            {"20004", "110100", "3", "530"},
            {"20005", "510100", "2", "410"},
            {"20006", "440100", "1", "300"},
    };

    /** Tags: id, name, parent (101 anchor tags on the hot screen, 102 game tags, 0 dynamic tags). */
    static final String[][] TAGS = {
            {"1", "Singing", "101"}, {"2", "Dancing", "101"}, {"3", "Gaming", "102"}, {"4", "Daily", "0"}, {"5", "Travel", "0"},
    };

    public static void register(StubServer server) {
        final Store store = server.store;
        for (String path : new String[]{"hot", "new", "voicehot", "game", "clan", "onetoone"}) {
            server.on("/v4/live/list/" + path, r -> page(r, lives(store, null, null, path, null)));
        }
        server.on("/v4/live/list/follow", r -> {
            JsonObject me = store.userByToken(r.token());
            return me == null ? StartHandlers.fail("Please sign in again") : page(r, lives(store, null, null, null, me.get("id").getAsString()));
        });
        // the hot screen asks for recommended lives (GET), the people lists for recommended users (POST)
        server.on("/v4/show/recommend", r -> "POST".equals(r.method) ? page(r, people(store, null)) : page(r, lives(store, null, null, "hot", null)));
        server.on("/v4/person/newpeople", r -> page(r, people(store, "new")));
        server.on("/v4/person/online", r -> page(r, people(store, null)));
        server.on("/v4/person/nearperson", r -> page(r, nearby(store, r)));
        server.on("/v4/person/blueperson", r -> page(r, people(store, "blue")));
        server.on("/v4/person/visitlog", r -> visitLog(store, r));
        for (String[] p : REGIONS) {
            for (int i = 3; i < p.length; i += 3) {
                String code = p[i];
                server.on("/v4/live/list/nearby/" + code, r -> page(r, lives(store, code, null, null, null)));
            }
        }
        server.on("/v4/live/list/nearby/0", r -> page(r, lives(store, null, null, "new", null)));
        for (String[] t : TAGS) {
            server.on("/v4/live/list/anchor-tag/" + t[0], r -> page(r, lives(store, null, t[0], null, null)));
        }
        server.on("/v4/live/catelist", r -> {
            // each anchor tag with its lives, for the hot screen's special tag lines
            JsonArray lines = new JsonArray();
            for (String[] t : TAGS) {
                if ("101".equals(t[2])) {
                    JsonObject line = new JsonObject();
                    line.addProperty("cateid", t[0]);
                    line.addProperty("catename", t[1]);
                    line.add("data", lives(store, null, t[0], null, null));
                    lines.add(line);
                }
            }
            return StartHandlers.ok().add("data", lines).build();
        });
        server.on("/v4/tags/anchor", r -> r.param("parentid").isEmpty() ? tags("101", "102") : tags(r.param("parentid")));
        server.on("/v4/post/cate", r -> tags("0"));
        server.on("/v4/live/tag/list", r -> tags("101"));
        server.on("/v4/rankinglist/giftstarlist", r -> tags("101"));
        server.on("/v4/adbanner", r -> adverts(r.param("type")));
        server.on("/img/*", r -> StartHandlers.picture(0xE86A92, 720, 240)); // the banners' pictures
        server.on("/v4/ad/list", r -> paidAds(store, r));
        server.on("/v4/post_top_list", r -> videoTopPrices());
        server.on("/v4/region/cities", r -> StartHandlers.ok().add("data", allCities()).build());
        server.on("/v4/region/province", r -> {
            JsonArray provinces = new JsonArray();
            for (String[] p : REGIONS) {
                provinces.add(region(p[0], p[1], p[2], null));
            }
            return StartHandlers.ok().add("data", provinces).build();
        });
        server.on("/v4/place/list", r -> {
            // the places (districts) to choose from: the cities of the regions
            JsonArray places = new JsonArray();
            for (String[] p : REGIONS) {
                for (int i = 4; i < p.length; i += 3) {
                    JsonObject place = new JsonObject();
                    place.addProperty("place", p[i]);
                    places.add(place);
                }
            }
            return StartHandlers.ok().add("data", places).build();
        });
        for (String[] p : REGIONS) {
            server.on("/v4/region/city/" + p[0], r -> StartHandlers.ok().add("data", cities(p)).build());
        }
    }

    static JsonArray allCities() {
        JsonArray all = new JsonArray();
        for (String[] p : REGIONS) {
            all.addAll(cities(p));
        }
        return all;
    }

    private static JsonArray cities(String[] province) {
        JsonArray list = new JsonArray();
        for (int i = 3; i + 2 < province.length; i += 3) {
            list.add(region(province[i], province[i], province[i + 1], province[i + 2]));
        }
        return list;
    }

    private static JsonObject region(String id, String code, String name, String pinyin) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("code", code);
        o.addProperty("region_name", name);
        o.addProperty("pinyin", pinyin);
        return o;
    }

    /**
     * The seed's rooms on air in one city, under one tag, of one list ("new" lists the latest
     * first, "voicehot" the voice rooms, "game" the game tag), or of the anchors a user follows.
     */
    static JsonArray lives(Store store, String cityCode, String tagId, String list, String follower) {
        JsonArray rooms = DynamicHandlers.table(store, "rooms");
        JsonArray out = new JsonArray();
        for (int k = 0; k < rooms.size(); k++) {
            JsonObject room = rooms.get("new".equals(list) ? rooms.size() - 1 - k : k).getAsJsonObject();
            String userid = room.get("userid").getAsString();
            String[] a = anchor(userid);
            boolean voice = "voice".equals(room.get("room_type").getAsString());
            if ("1".equals(room.get("isliving").getAsString())
                    && (cityCode == null || cityCode.equals(a[1])) && (tagId == null || tagId.equals(a[2]))
                    && (!"voicehot".equals(list) || voice) && (!"game".equals(list) || "3".equals(a[2]))
                    && (follower == null || DynamicHandlers.follows(store, follower, userid))) {
                JsonObject anchor = person(store, userid);
                anchor.addProperty("haoma", room.get("roomnumber").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", room.get("roomnumber").getAsString());
                item.addProperty("user_id", userid);
                item.addProperty("people_num", a[3]);
                item.addProperty("showtitle", room.get("showtitle").getAsString());
                item.addProperty("room_type", voice ? "3" : "0");
                item.addProperty("type", "live");
                item.addProperty("location", cityName(a[1]));
                item.add("anchor", anchor);
                item.add("user", anchor);
                out.add(item);
            }
        }
        return out;
    }

    static String[] anchor(String userid) {
        for (String[] a : ANCHORS) {
            if (a[0].equals(userid)) {
                return a;
            }
        }
        return new String[]{userid, "", "", "0"};
    }

    /** The page asked for by page (from 0) and num, default the first 20. */
    static JsonObject page(StubServer.Request r, JsonArray all) {
        int page = r.param("page").isEmpty() ? 0 : Integer.parseInt(r.param("page"));
        int num = r.param("num").isEmpty() ? 20 : Integer.parseInt(r.param("num"));
        JsonArray slice = new JsonArray();
        for (int i = page * num; i < Math.min(all.size(), (page + 1) * num); i++) {
            slice.add(all.get(i));
        }
        return StartHandlers.ok().add("data", slice).build();
    }

    static String cityName(String code) {
        for (String[] p : REGIONS) {
            for (int i = 3; i < p.length; i += 3) {
                if (p[i].equals(code)) {
                    return p[i + 1];
                }
            }
        }
        return "";
    }

    static JsonObject tags(String... parents) {
        JsonArray list = new JsonArray();
        for (String[] t : TAGS) {
            for (String parent : parents) {
                if (parent.equals(t[2])) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("id", t[0]);
                    tag.addProperty("name", t[1]);
                    list.add(tag);
                    break;
                }
            }
        }
        return StartHandlers.ok().add("data", list).build();
    }

    /** Two banners for each place of the app (the hot screen's when no type is named), with a notice. */
    static JsonObject adverts(String type) {
        String place = type.isEmpty() ? "hot" : type;
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("title", place + " banner " + i);
            ad.addProperty("banner", "/img/banner_" + place + "_" + i + ".png");
            ad.addProperty("url", "http://m.live.example/event/" + place + "/" + i);
            ad.addProperty("app_open", "web");
            ad.addProperty("rank", String.valueOf(i));
            list.add(ad);
        }
        return StartHandlers.ok().add("data", list).add("notice", "Welcome to the live hall")
                .add("noticeurl", "http://m.live.example/notice").build();
    }

    /** The paid ads sent by a user ("user", userid) or shown in a room ("room", touserid), with the price of one. */
    static JsonObject paidAds(Store store, StubServer.Request r) {
        boolean room = "room".equals(r.param("type"));
        String who = room ? r.param("touserid") : r.param("userid");
        JsonArray list = new JsonArray();
        JsonArray rooms = DynamicHandlers.table(store, "rooms");
        for (int k = 0; k < rooms.size() && list.size() < 2; k++) {
            JsonObject l = rooms.get(k).getAsJsonObject();
            String anchor = l.get("userid").getAsString();
            if (!who.isEmpty() && (room ? anchor.equals(who) : !anchor.equals(who))) {
                JsonObject ad = new JsonObject();
                ad.addProperty("id", "ad" + anchor + list.size());
                ad.addProperty("topmsg", l.get("showtitle").getAsString());
                ad.addProperty("img", "");
                ad.addProperty("starttime", "2026-12-14");
                ad.addProperty("endtime", "2026-12-21");
                ad.add("receiver", person(store, anchor));
                list.add(ad);
            }
        }
        return StartHandlers.ok().add("data", list).add("price", "100").add("vaildate", "7")
                .add("left_num", String.valueOf(3 - list.size())).add("androidwxtype", "wx").add("androidalitype", "ali").build();
    }

    /** A video's top places on sale: id, name, price. */
    static final String[][] VIDEO_TOPS = {{"1", "1 day", "6"}, {"2", "3 days", "15"}, {"3", "7 days", "30"}};

    static JsonObject videoTopPrices() {
        JsonArray list = new JsonArray();
        for (String[] t : VIDEO_TOPS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", t[0]);
            item.addProperty("giftname", t[1]);
            item.addProperty("giftprice", t[2]);
            list.add(item);
        }
        return StartHandlers.ok().add("data", list).add("androidwxtype", "h5").add("androidalitype", "h5").build();
    }

    /** Where the seed's people are and when they were last online: user id, latitude, longitude, epoch seconds. */
    static final String[][] PLACES = {
            {"10001", "22.5431", "114.0579", "1797210000"}, {"10002", "30.2741", "120.1551", "1797214800"}, {"10003", "22.5470", "114.0860", "1797172800"},
            {"20001", "22.5333", "114.1303", "1797210600"}, {"20002", "30.2460", "120.2108", "1797208200"}, {"20003", "22.6013", "113.9406", "1797076800"},
            {"20004", "39.9042", "116.4074", "1797205500"}, {"20005", "30.5728", "104.0668", "1796988600"}, {"20006", "23.1291", "113.2644", "1797217500"},
    };

    /** The anchors as people: all, the newest first ("new"), or the blue-V ones ("blue"). */
    static JsonArray people(Store store, String list) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < ANCHORS.length; k++) {
            String[] a = "new".equals(list) ? ANCHORS[ANCHORS.length - 1 - k] : ANCHORS[k];
            if ("blue".equals(list) && k % 2 == 1) {
                continue;
            }
            out.add(person(store, a[0]));
        }
        return out;
    }

    /** The people with a place, nearest to the signed-in user's place first, with their distance in km. */
    static JsonArray nearby(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        String[] here = me == null ? null : place(me.get("id").getAsString());
        List<JsonObject> near = new ArrayList<>();
        for (String[] p : PLACES) {
            if (here != null && !p[0].equals(here[0])) {
                JsonObject user = person(store, p[0]);
                user.addProperty("distance", String.format(java.util.Locale.US, "%.1f", km(here, p)));
                user.addProperty("onlinetime", p[3]);
                near.add(user);
            }
        }
        near.sort((a, b) -> Double.compare(Double.parseDouble(a.get("distance").getAsString()), Double.parseDouble(b.get("distance").getAsString())));
        JsonArray out = new JsonArray();
        near.forEach(out::add);
        return out;
    }

    static String[] place(String userid) {
        for (String[] p : PLACES) {
            if (p[0].equals(userid)) {
                return p;
            }
        }
        return null;
    }

    /** The great-circle distance between two places, in km. */
    static double km(String[] a, String[] b) {
        double lat1 = Math.toRadians(Double.parseDouble(a[1]));
        double lat2 = Math.toRadians(Double.parseDouble(b[1]));
        double dLng = Math.toRadians(Double.parseDouble(b[2]) - Double.parseDouble(a[2]));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** A user of the store as the lists show one (no password, no token). */
    static JsonObject person(Store store, String id) {
        JsonObject user = new JsonObject();
        JsonObject stored = store.findUser("id", id);
        if (stored != null) {
            for (String field : new String[]{"id", "usernumber", "nickname", "avatar", "gender"}) {
                if (stored.has(field)) {
                    user.add(field, stored.get(field));
                }
            }
        } else {
            user.addProperty("id", id);
        }
        user.addProperty("city", cityName(anchor(id)[1]));
        return user;
    }

    /** The signed-in user's visitors ("who") or the people they visited ("mine"), latest first, with their distance. */
    static JsonObject visitLog(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        String myId = me.get("id").getAsString();
        boolean mine = "mine".equals(r.param("type"));
        JsonArray list = new JsonArray();
        synchronized (store) {
            JsonArray visits = DynamicHandlers.table(store, "visits"); // in time order
            for (int i = visits.size() - 1; i >= 0; i--) {
                JsonObject v = visits.get(i).getAsJsonObject();
                if (v.get(mine ? "visitor" : "visited").getAsString().equals(myId)) {
                    JsonObject row = new JsonObject();
                    String other = v.get(mine ? "visited" : "visitor").getAsString();
                    JsonObject person = person(store, other);
                    if (place(myId) != null && place(other) != null) {
                        person.addProperty("distance", String.format(java.util.Locale.US, "%.1f", km(place(myId), place(other))));
                    }
                    row.add("anchor", person);
                    row.add("visit_time", v.get("visit_time"));
                    list.add(row);
                }
            }
        }
        return page(r, list);
    }
}

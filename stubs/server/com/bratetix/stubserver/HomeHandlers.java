package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server stand-in's endpoints for the home part: the regions that fill the app's city
 * database (all cities with their pinyin, the provinces, and each province's cities), the live
 * lists of the home screens (hot, new, followed, nearby, by city, by tag, game, one-to-one, a page
 * at a time), the top tags, the banner ads by their place, the paid ads of a user or a room, and
 * the people lists of the friends screen (new faces, online, nearby, blue-V, the recommended ones,
 * and the visit log both ways, kept per signed-in user).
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

    /** Anchors on air: id, nickname, room number, city code, tag id, viewers, title, room type. */
    static final String[][] LIVES = {
            {"20001", "Xiaoyu", "880001", "440300", "1", "1280", "Evening songs", "0"},
            {"20002", "Momo", "880002", "330100", "2", "960", "Dance hour", "0"},
            {"20003", "Aqing", "880003", "440300", "1", "720", "Chat and chill", "3"},
            {"20004", "Lele", "880004", "110100", "3", "530", "Game night", "0"},
            {"20005", "Nana", "880005", "510100", "2", "410", "Guitar practice", "0"},
            {"20006", "Kiki", "880006", "440100", "1", "300", "Morning talk", "3"},
    };

    /** Tags: id, name, parent (101 anchor tags on the hot screen, 102 game tags, 0 dynamic tags). */
    static final String[][] TAGS = {
            {"1", "Singing", "101"}, {"2", "Dancing", "101"}, {"3", "Gaming", "102"}, {"4", "Daily", "0"}, {"5", "Travel", "0"},
    };

    public static void register(StubServer server) {
        for (String path : new String[]{"hot", "new", "follow", "voicehot", "game", "clan", "onetoone"}) {
            server.on("/v4/live/list/" + path, r -> page(r, lives(null, null, path)));
        }
        // the hot screen asks for recommended lives (GET), the people lists for recommended users (POST)
        server.on("/v4/show/recommend", r -> "POST".equals(r.method) ? page(r, people(null)) : page(r, lives(null, null, "hot")));
        server.on("/v4/person/newpeople", r -> page(r, people("new")));
        server.on("/v4/person/online", r -> page(r, people(null)));
        server.on("/v4/person/nearperson", r -> page(r, people("near")));
        server.on("/v4/person/blueperson", r -> page(r, people("blue")));
        server.on("/v4/person/visitlog", r -> visitLog(server.store, r));
        for (String[] p : REGIONS) {
            for (int i = 3; i < p.length; i += 3) {
                String code = p[i];
                server.on("/v4/live/list/nearby/" + code, r -> page(r, lives(code, null, null)));
            }
        }
        server.on("/v4/live/list/nearby/0", r -> page(r, lives(null, null, "new")));
        for (String[] t : TAGS) {
            server.on("/v4/live/list/anchor-tag/" + t[0], r -> page(r, lives(null, t[0], null)));
        }
        server.on("/v4/live/catelist", r -> {
            // each anchor tag with its lives, for the hot screen's special tag lines
            JsonArray lines = new JsonArray();
            for (String[] t : TAGS) {
                if ("101".equals(t[2])) {
                    JsonObject line = new JsonObject();
                    line.addProperty("cateid", t[0]);
                    line.addProperty("catename", t[1]);
                    line.add("data", lives(null, t[0], null));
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
        server.on("/v4/ad/list", r -> paidAds(r));
        server.on("/v4/region/cities", r -> StartHandlers.ok().add("data", allCities()).build());
        server.on("/v4/region/province", r -> {
            JsonArray provinces = new JsonArray();
            for (String[] p : REGIONS) {
                provinces.add(region(p[0], p[1], p[2], null));
            }
            return StartHandlers.ok().add("data", provinces).build();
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

    /** The lives in one city, under one tag, or of one list ("new" lists the latest first). */
    static JsonArray lives(String cityCode, String tagId, String list) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < LIVES.length; k++) {
            String[] l = "new".equals(list) ? LIVES[LIVES.length - 1 - k] : LIVES[k];
            if ((cityCode == null || cityCode.equals(l[3])) && (tagId == null || tagId.equals(l[4]))
                    && !("voicehot".equals(list) && !"3".equals(l[7])) && !("game".equals(list) && !"3".equals(l[4]))) {
                JsonObject anchor = new JsonObject();
                anchor.addProperty("id", l[0]);
                anchor.addProperty("nickname", l[1]);
                anchor.addProperty("haoma", l[2]);
                anchor.addProperty("avatar", "");
                JsonObject item = new JsonObject();
                item.addProperty("id", l[2]);
                item.addProperty("user_id", l[0]);
                item.addProperty("people_num", l[5]);
                item.addProperty("showtitle", l[6]);
                item.addProperty("room_type", l[7]);
                item.addProperty("type", "live");
                item.addProperty("location", cityName(l[3]));
                item.add("anchor", anchor);
                item.add("user", anchor);
                out.add(item);
            }
        }
        return out;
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
            ad.addProperty("banner", "img/banner_" + place + "_" + i + ".png");
            ad.addProperty("url", "http://m.live.example/event/" + place + "/" + i);
            ad.addProperty("app_open", "web");
            ad.addProperty("rank", String.valueOf(i));
            list.add(ad);
        }
        return StartHandlers.ok().add("data", list).add("notice", "Welcome to the live hall")
                .add("noticeurl", "http://m.live.example/notice").build();
    }

    /** The paid ads sent by a user ("user", userid) or shown in a room ("room", touserid), with the price of one. */
    static JsonObject paidAds(StubServer.Request r) {
        boolean room = "room".equals(r.param("type"));
        String who = room ? r.param("touserid") : r.param("userid");
        JsonArray list = new JsonArray();
        for (String[] l : LIVES) {
            if (!who.isEmpty() && (room ? l[0].equals(who) : !l[0].equals(who)) && list.size() < 2) {
                JsonObject receiver = new JsonObject();
                receiver.addProperty("id", l[0]);
                receiver.addProperty("nickname", l[1]);
                JsonObject ad = new JsonObject();
                ad.addProperty("id", "ad" + l[0] + list.size());
                ad.addProperty("topmsg", l[6]);
                ad.addProperty("img", "");
                ad.addProperty("starttime", "2026-12-14");
                ad.addProperty("endtime", "2026-12-21");
                ad.add("receiver", receiver);
                list.add(ad);
            }
        }
        return StartHandlers.ok().add("data", list).add("price", "100").add("vaildate", "7")
                .add("left_num", String.valueOf(3 - list.size())).add("androidwxtype", "wx").add("androidalitype", "ali").build();
    }

    /** Who visited whom: visitor id, visited id, time. */
    static final List<String[]> VISITS = new ArrayList<>(Arrays.asList(
            new String[]{"20001", "10001", "2026-12-14 09:10"},
            new String[]{"20002", "10001", "2026-12-14 08:30"},
            new String[]{"10001", "20003", "2026-12-13 21:00"}));

    /** The anchors as people: all, the newest first ("new"), with their distance ("near"), or the blue-V ones ("blue"). */
    static JsonArray people(String list) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < LIVES.length; k++) {
            String[] l = "new".equals(list) ? LIVES[LIVES.length - 1 - k] : LIVES[k];
            if ("blue".equals(list) && k % 2 == 1) {
                continue;
            }
            JsonObject user = person(l[0]);
            if ("near".equals(list)) {
                user.addProperty("distance", (k + 1) * 0.8 + "km");
            }
            out.add(user);
        }
        return out;
    }

    static JsonObject person(String id) {
        for (String[] l : LIVES) {
            if (l[0].equals(id)) {
                JsonObject user = new JsonObject();
                user.addProperty("id", l[0]);
                user.addProperty("nickname", l[1]);
                user.addProperty("usernumber", l[0]);
                user.addProperty("haoma", l[2]);
                user.addProperty("avatar", "");
                user.addProperty("city", cityName(l[3]));
                return user;
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        return user;
    }

    /** The signed-in user's visitors ("who") or the people they visited ("mine"), latest first. */
    static JsonObject visitLog(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        String myId = me.get("id").getAsString();
        boolean mine = "mine".equals(r.param("type"));
        JsonArray list = new JsonArray();
        synchronized (VISITS) {
            for (String[] v : VISITS) {
                if ((mine ? v[0] : v[1]).equals(myId)) {
                    JsonObject row = new JsonObject();
                    row.add("anchor", person(mine ? v[1] : v[0]));
                    row.addProperty("visit_time", v[2]);
                    list.add(row);
                }
            }
        }
        return page(r, list);
    }
}

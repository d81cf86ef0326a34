package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The server stand-in's endpoints for the home part: the regions that fill the app's city
 * database (all cities with their pinyin, the provinces, and each province's cities), the live
 * lists of the home screens (hot, new, followed, nearby, by city, by tag, game, one-to-one, a page
 * at a time), the top tags, the banner ads by their place, and the paid ads of a user or a room.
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
        server.on("/v4/show/recommend", r -> page(r, lives(null, null, "hot")));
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
}

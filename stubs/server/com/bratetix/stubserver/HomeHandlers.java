package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The server stand-in's endpoints for the home part: the regions that fill the app's city
 * database (all cities with their pinyin, the provinces, and each province's cities).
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

    public static void register(StubServer server) {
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
}

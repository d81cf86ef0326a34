/*
 * Reads and writes one location record as JSON in its own SharedPreferences file, where the file
 * name and the key are the same string.
 */
package com.bratetix.commonbase.cache.location;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * The last good location fix, kept as one JSON string in SharedPreferences.
 */
public class LocationCache implements Serializable {
    private static final String KEY = "LOCATIONCACHE";
    public String lat;
    public String lng;
    public String cityCode;
    public String cityName;

    public static LocationCache getCache(Application application) {
        // Whether nothing has been saved yet or the JSON can't be read, the caller gets a new
        // record with every field null, so it never has to handle a read error.
        String data = application.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(KEY, "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new LocationCache();
        }
        try {
            return new Gson().fromJson(data, LocationCache.class);
        } catch (Exception e) {
            return new LocationCache();
        }
    }

    public static void saveCache(Application application, LocationCache cache) {
        // commit writes at once and blocks until the write is done.
        application.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(cache)).commit();
    }
}

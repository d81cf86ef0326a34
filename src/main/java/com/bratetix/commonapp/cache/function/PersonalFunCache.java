/*
 * Keeps the personal centre's function lists, their load time and each function's last-opened time
 * under one stored key, read and written through CacheStore. saveUpTime is a read-modify-write: it
 * loads the stored object, adds one time and saves the whole object back, so times from earlier
 * calls are kept. needRefresh decides whether the lists must be loaded again.
 */
package com.bratetix.commonapp.cache.function;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.util.DateUtil;

/**
 * The personal centre's function lists as last loaded, when they were loaded, and when each
 * function was last opened.
 */
public class PersonalFunCache implements Serializable {
    /**
     * Lists older than this are loaded again.
     */
    public static final long REFRESH_MS = 60 * 60 * 1000L;
    public ArrayList<FunctionItem> cacheFunctions;
    public ArrayList<FunctionItem> cacheFunctions_top;
    public long cacheTime;
    /**
     * Keyed by the function item's tag. A tag seen again overwrites its earlier time.
     */
    public HashMap<String, Long> upTimes = new HashMap<>();

    /**
     * Null when nothing is stored.
     */
    public static PersonalFunCache getCache(Context context) {
        return CacheStore.read(context, "PersonalFunCache", PersonalFunCache.class);
    }

    /**
     * Saving null forgets the lists, so they load again.
     */
    public static void saveCache(Context context, PersonalFunCache cache) {
        CacheStore.write(context, "PersonalFunCache", cache);
    }

    /**
     * Records now as the time the function was opened.
     */
    public static void saveUpTime(Context context, FunctionItem item) {
        // This creates a new object when nothing is stored. Its cacheFunctions stays null, so
        // needRefresh then answers true.
        PersonalFunCache cache = getCache(context);
        if (cache == null) {
            cache = new PersonalFunCache();
        }
        // A stored copy may carry no map, so one is made before the put.
        if (cache.upTimes == null) {
            cache.upTimes = new HashMap<>();
        }
        cache.upTimes.put(item.tag, DateUtil.getCurrentMS());
        saveCache(context, cache);
    }

    public boolean needRefresh() {
        // For lists loaded 61 minutes ago, 3,660,000 > 3,600,000, so this is true. At exactly 60
        // minutes it is still false.
        return cacheFunctions == null || DateUtil.getCurrentMS() - cacheTime > REFRESH_MS;
    }
}

/*
 * Keeps the measured content height. A read with nothing stored gives 0, which callers must treat
 * as "not yet measured".
 */
package com.bratetix.commonapp.cache.screen;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * The measured height of the screen's content, for placing room views.
 */
public class ScreenCache implements Serializable {
    public int screenHeight;

    public static ScreenCache getCache(Context context) {
        ScreenCache cache = CacheStore.read(context, "ScreenCache", ScreenCache.class);
        return cache == null ? new ScreenCache() : cache;
    }

    public static void saveCache(Context context, ScreenCache cache) {
        CacheStore.write(context, "ScreenCache", cache);
    }
}

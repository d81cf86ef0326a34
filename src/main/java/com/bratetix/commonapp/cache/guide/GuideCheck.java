/*
 * Records which first-use guides have run. A read with nothing stored gives an object with every
 * flag false, so each guide counts as not yet shown.
 */
package com.bratetix.commonapp.cache.guide;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * Which first-use guides the user has been shown.
 */
public class GuideCheck implements Serializable {
    public boolean hotGuided;

    public static GuideCheck getCache(Context context) {
        GuideCheck cache = CacheStore.read(context, "GuideCheck", GuideCheck.class);
        return cache == null ? new GuideCheck() : cache;
    }

    public static void saveCache(Context context, GuideCheck cache) {
        CacheStore.write(context, "GuideCheck", cache);
    }
}

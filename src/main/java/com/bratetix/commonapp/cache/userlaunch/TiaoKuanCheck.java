/*
 * Records whether the terms were accepted. A read with nothing stored gives false, so the terms
 * count as not yet accepted until a caller sets the flag and saves.
 */
package com.bratetix.commonapp.cache.userlaunch;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * Whether the user has accepted the terms (tiaokuan).
 */
public class TiaoKuanCheck implements Serializable {
    public boolean checked;

    public static TiaoKuanCheck getCache(Context context) {
        TiaoKuanCheck cache = CacheStore.read(context, "TiaoKuanCheck", TiaoKuanCheck.class);
        return cache == null ? new TiaoKuanCheck() : cache;
    }

    public static void saveCache(Context context, TiaoKuanCheck cache) {
        CacheStore.write(context, "TiaoKuanCheck", cache);
    }
}

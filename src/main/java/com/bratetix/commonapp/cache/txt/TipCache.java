/*
 * Holds the room marquee text and its link. A read with nothing stored gives both as null, so
 * callers must check before showing the text or opening the link.
 */
package com.bratetix.commonapp.cache.txt;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * The tip the rooms scroll at the top (marquee) and the page it opens.
 */
public class TipCache implements Serializable {
    public String room_marquee_msg;
    public String room_marquee_msg_url;

    public static TipCache getCache(Context context) {
        TipCache cache = CacheStore.read(context, "TipCache", TipCache.class);
        return cache == null ? new TipCache() : cache;
    }

    public static void saveCache(Context context, TipCache cache) {
        CacheStore.write(context, "TipCache", cache);
    }
}

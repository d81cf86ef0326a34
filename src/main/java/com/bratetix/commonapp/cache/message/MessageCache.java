/*
 * Remembers the newest system message id and whether it was read. A read with nothing stored gives
 * a null id and "not read".
 */
package com.bratetix.commonapp.cache.message;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * The newest system message seen in the list, and whether the user has opened it.
 */
public class MessageCache implements Serializable {
    /**
     * Compared against the newest id in the list to tell whether a new system message has come in.
     */
    public String lastsysid;
    public boolean lastsysisread;

    public static MessageCache getCache(Context context) {
        MessageCache cache = CacheStore.read(context, "MessageCache", MessageCache.class);
        return cache == null ? new MessageCache() : cache;
    }

    public static void saveCache(Context context, MessageCache cache) {
        CacheStore.write(context, "MessageCache", cache);
    }
}

/*
 * Stores the anchor's play list and the play mode under two separate keys, so each can be saved
 * without touching the other. Both reads fall back to defaults: an empty list, or mode 0, which
 * plays in order.
 */
package com.bratetix.commonapp.cache.music;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The anchor's music play list, and the play mode: 0 in order, 1 random, 2 repeat the current one.
 */
public class MusicPlayCache {
    /**
     * This instance field is used only by the mode object that getPlayMode and savePlayMode
     * handle.
     */
    public int playmode;

    public static ArrayList<MusicPlayItem> getCache(Context context) {
        // The TypeToken keeps the MusicPlayItem element type for the read.
        ArrayList<MusicPlayItem> list = CacheStore.read(context, "MusicPlayCache", new TypeToken<ArrayList<MusicPlayItem>>() {
        }.getType());
        return list == null ? new ArrayList<MusicPlayItem>() : list;
    }

    public static void saveCache(Context context, ArrayList<MusicPlayItem> list) {
        CacheStore.write(context, "MusicPlayCache", list);
    }

    public static MusicPlayCache getPlayMode(Context context) {
        MusicPlayCache cache = CacheStore.read(context, "MusicPlayMode", MusicPlayCache.class);
        return cache == null ? new MusicPlayCache() : cache;
    }

    public static void savePlayMode(Context context, MusicPlayCache cache) {
        CacheStore.write(context, "MusicPlayMode", cache);
    }
}

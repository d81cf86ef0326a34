/*
 * Stores the whole gift list under one key. A read with nothing stored gives an empty list, never
 * null, so callers can loop over it at once.
 */
package com.bratetix.commonapp.cache.gift;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The gift list last loaded from the server, for the rooms to look gifts up by id.
 */
public class GiftCache {
    public static ArrayList<Gift> getGiftCache(Context context) {
        // The TypeToken's anonymous subclass carries the generic list type, so the read can
        // rebuild Gift elements.
        ArrayList<Gift> list = CacheStore.read(context, "GiftCache", new TypeToken<ArrayList<Gift>>() {
        }.getType());
        return list == null ? new ArrayList<Gift>() : list;
    }

    public static void saveGiftCache(Context context, ArrayList<Gift> list) {
        CacheStore.write(context, "GiftCache", list);
    }
}

/*
 * Stores the last horn messages as one list under one key. A read with nothing stored gives an
 * empty list, never null, so the hall can show it without a check.
 */
package com.bratetix.commonapp.cache.laba;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The horn (laba) messages last received, shown again when the hall opens.
 */
public class LaBaListCache {
    public static ArrayList<LaBaItemData> getCache(Context context) {
        // The TypeToken keeps the element type, so the items come back as LaBaItemData.
        ArrayList<LaBaItemData> list = CacheStore.read(context, "LaBaListCache", new TypeToken<ArrayList<LaBaItemData>>() {
        }.getType());
        return list == null ? new ArrayList<LaBaItemData>() : list;
    }

    public static void saveCache(Context context, ArrayList<LaBaItemData> list) {
        CacheStore.write(context, "LaBaListCache", list);
    }
}

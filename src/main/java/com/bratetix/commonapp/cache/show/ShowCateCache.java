/*
 * Stores the live tag list under one key. A read with nothing stored gives an empty list, never
 * null, so the start-show screen can fill its choices directly.
 */
package com.bratetix.commonapp.cache.show;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The live categories (tags) last loaded, offered when starting a show.
 */
public class ShowCateCache {
    public static ArrayList<TagItem> getCateCache(Context context) {
        ArrayList<TagItem> list = CacheStore.read(context, "ShowCateCache", new TypeToken<ArrayList<TagItem>>() {
        }.getType());
        return list == null ? new ArrayList<TagItem>() : list;
    }

    public static void saveCateCache(Context context, ArrayList<TagItem> list) {
        CacheStore.write(context, "ShowCateCache", list);
    }
}

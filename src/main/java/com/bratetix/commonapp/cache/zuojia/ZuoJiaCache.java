/*
 * Stores the user's mount groups as one list under one key. A read with nothing stored gives an
 * empty list, never null, so the owned-mounts screen can fill its groups directly.
 */
package com.bratetix.commonapp.cache.zuojia;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The mounts (zuojia) the user owns, by group, as last loaded.
 */
public class ZuoJiaCache {
    public static ArrayList<HorseGroup> getCache(Context context) {
        ArrayList<HorseGroup> list = CacheStore.read(context, "ZuoJiaCache", new TypeToken<ArrayList<HorseGroup>>() {
        }.getType());
        return list == null ? new ArrayList<HorseGroup>() : list;
    }

    public static void saveCache(Context context, ArrayList<HorseGroup> list) {
        CacheStore.write(context, "ZuoJiaCache", list);
    }
}

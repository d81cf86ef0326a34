/*
 * Stores the welcome image list under one key. A read with nothing stored gives an empty list,
 * never null, so the welcome screen can tell at once that there are no images.
 */
package com.bratetix.commonapp.cache.welcome;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The welcome images last loaded and saved on the device; saving null clears them.
 */
public class WelcomeImgCache {
    public static ArrayList<ImgItem> getCache(Context context) {
        // The TypeToken keeps the ImgItem element type for the read.
        ArrayList<ImgItem> list = CacheStore.read(context, "WelcomeImgCache", new TypeToken<ArrayList<ImgItem>>() {
        }.getType());
        return list == null ? new ArrayList<ImgItem>() : list;
    }

    public static void saveCache(Context context, ArrayList<ImgItem> list) {
        CacheStore.write(context, "WelcomeImgCache", list);
    }
}

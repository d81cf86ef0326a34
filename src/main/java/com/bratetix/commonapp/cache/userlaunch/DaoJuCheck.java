/*
 * Stores the props tip's "show today" choice with the date it was made, so a stored choice can be
 * tied to its day. A read with nothing stored gives "show" with no date.
 */
package com.bratetix.commonapp.cache.userlaunch;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

import lib.util.DateUtil;

/**
 * The props (daoju) tip's "today" box: the choice and the day it was made.
 */
public class DaoJuCheck implements Serializable {
    public boolean showToday = true;
    public String day;

    public static DaoJuCheck getCache(Context context) {
        DaoJuCheck cache = CacheStore.read(context, "DaoJuCheck", DaoJuCheck.class);
        return cache == null ? new DaoJuCheck() : cache;
    }

    public static void saveCache(Context context, DaoJuCheck cache) {
        CacheStore.write(context, "DaoJuCheck", cache);
    }

    public void checkToday(boolean show) {
        showToday = show;
        // This formats now as yyyy-MM-dd. A caller must still call saveCache to keep both fields.
        day = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy-MM-dd");
    }
}

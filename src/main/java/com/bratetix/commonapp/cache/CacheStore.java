/*
 * read and write share one preferences file, "app_cache", and one Gson instance. Values are stored
 * as JSON strings under names the callers choose. Any type Gson can map works, but the reader must
 * pass the type the writer stored.
 */
package com.bratetix.commonapp.cache;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Keeps one value a key as JSON in the app's SharedPreferences, so it lasts across restarts.
 */
public final class CacheStore {
    private static final String FILE = "app_cache";
    private static final Gson GSON = new Gson();

    private CacheStore() {
    }

    /**
     * The stored value, or null when none is stored or it no longer parses.
     */
    public static <T> T read(Context context, String key, Type type) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the value; null removes it.
     */
    public static void write(Context context, String key, Object value) {
        if (value == null) {
            // commit writes synchronously, so the value is on disk when write returns.
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(key).commit();
        } else {
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, GSON.toJson(value)).commit();
        }
    }
}

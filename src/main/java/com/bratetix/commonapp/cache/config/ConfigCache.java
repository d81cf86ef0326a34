/*
 * Loaded from and saved to CacheStore under the key "ConfigCache". getCache never returns null: it
 * gives a default object when nothing is stored. canShowWelcome and canEntryPayRoom turn the
 * stored thresholds into yes-or-no answers.
 */
package com.bratetix.commonapp.cache.config;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * Switches from the server's config.
 */
public class ConfigCache implements Serializable {
    public boolean forceMobile;
    public boolean isPkOn;
    public boolean need_person_verify;
    /**
     * Longest short video, in seconds.
     */
    public String little_video_time = "15";
    /**
     * Lowest rich level whose entering a room is announced; 0 announces everyone.
     */
    public int show_info_level;
    /**
     * Lowest nobility (guizu) level that enters pay rooms free; 0 lets none in free.
     */
    public int payroom_free_guizu;

    public static ConfigCache getCache(Context context) {
        ConfigCache cache = CacheStore.read(context, "ConfigCache", ConfigCache.class);
        return cache == null ? new ConfigCache() : cache;
    }

    public static void saveCache(Context context, ConfigCache cache) {
        CacheStore.write(context, "ConfigCache", cache);
    }

    public boolean canShowWelcome(String level) {
        try {
            // For example, with show_info_level 5, "7" passes and "3" does not. A non-numeric or
            // null level passes only when the threshold is 0 or less.
            return Integer.parseInt(level) >= show_info_level;
        } catch (Exception e) {
            return show_info_level <= 0;
        }
    }

    public boolean canEntryPayRoom(int guizhuLevel) {
        // For example, with a threshold of 3, level 4 enters free and level 2 does not.
        return payroom_free_guizu > 0 && guizhuLevel >= payroom_free_guizu;
    }
}

/*
 * Works out user levels from a formula instead of a table, so nothing needs loading. One shared
 * instance serves all callers.
 */
package com.bratetix.commonapp.cache.level;

import lib.util.StringUtil;

/**
 * The user levels. Level n runs from 50 n (n - 1) experience up to 50 n (n + 1), so level 1 is
 * 0 to 100, level 2 is 100 to 300 and so on, up to MAX_LEVEL.
 */
public class LevelCache {
    public static final int MAX_LEVEL = 100;
    private static final LevelCache sInstance = new LevelCache();

    public static LevelCache getInstance() {
        return sInstance;
    }

    /**
     * Null for an empty, unknown or out-of-range level.
     */
    public UserLevel getLevel(String level) {
        int n;
        try {
            // Null and non-numeric text both throw here, and both end as null, the same as a level
            // out of range.
            n = Integer.parseInt(level);
        } catch (Exception e) {
            return null;
        }
        if (n < 1 || n > MAX_LEVEL) {
            return null;
        }
        UserLevel userLevel = new UserLevel();
        userLevel.level = String.valueOf(n);
        userLevel.name = "LV" + n;
        // The arithmetic uses long. For level 3, min is 50·3·2 = 300 and max is 50·3·4 = 600. At
        // level 100 the max is 505,000.
        userLevel.min = String.valueOf(50L * n * (n - 1));
        userLevel.max = String.valueOf(50L * n * (n + 1));
        return userLevel;
    }

    /**
     * True when the anchor level is given and above 0.
     */
    public boolean hasAnchorLevel(String level) {
        // "0" and empty text give false here. Any text getLevel rejects, such as "101", also gives
        // false.
        return !StringUtil.isEmptyOrNull(level) && !"0".equals(level) && getLevel(level) != null;
    }
}

/*
 * Maps a level to a string resource through a seven-entry table, clamping the index first.
 */
package com.bratetix.commonapp.api;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

/**
 * The name of a nobility (guizu) level, 0 to 6, as the shop names them; levels past 6 get the
 * highest name.
 */
public class GuiZuLevelText {
    private static final int[] NAMES = {R.string.guizu_level_none, R.string.Shop_guizu_name1, R.string.Shop_guizu_name2,
            R.string.Shop_guizu_name3, R.string.Shop_guizu_name4, R.string.Shop_guizu_name5, R.string.Shop_guizu_name6};

    public static String getText(Resources resources, int level) {
        // Clamps to 0..6: level -2 reads entry 0, and level 9 reads entry 6.
        return resources.getString(NAMES[Math.max(0, Math.min(level, NAMES.length - 1))]);
    }
}

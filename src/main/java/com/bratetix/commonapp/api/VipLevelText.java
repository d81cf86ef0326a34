/*
 * Looks the name up in a string array resource on every call, clamping the level into the array's
 * bounds.
 */
package com.bratetix.commonapp.api;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

/**
 * The name of a VIP level; levels past the last name get the last one.
 */
public class VipLevelText {
    public static String getText(Resources resources, int level) {
        String[] names = resources.getStringArray(R.array.vip_level_names);
        // Negative levels read the first name.
        return names[Math.max(0, Math.min(level, names.length - 1))];
    }
}

package com.bratetix.commonapp.api;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

/**
 * The name of a nobility (guizu) level, 0 to 6; levels past the last name get the last one.
 */
public class GuiZuLevelText {
    public static String getText(Resources resources, int level) {
        String[] names = resources.getStringArray(R.array.guizu_level_names);
        return names[Math.max(0, Math.min(level, names.length - 1))];
    }
}

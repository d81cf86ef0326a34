/*
 * Holds three beauty levels and a mirror flag, and saves or restores them as one Gson JSON string
 * in a private preferences file.
 */
package com.bratetix.ksy;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The streamer's own beauty filter settings, 0 to 100 each, kept in the app's preferences.
 */
public class BaseBeautyConfig implements BeautyConfigImp {
    private static final String PREFS = "beauty_config";
    private static final String KEY = "base";

    /**
     * 50 is the value in use until a saved config is loaded.
     */
    public float nowWhite = 50;
    public float nowRed = 50;
    public float nowGrind = 50;
    public boolean mMirrorPush;

    public void getBaseBeautyConfig(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // With nothing saved, the current fields are kept; a saved JSON that lacks a field leaves
        // it at its default, e.g. 50, and malformed JSON throws out of this method.
        if (json != null) {
            BaseBeautyConfig saved = new Gson().fromJson(json, BaseBeautyConfig.class);
            nowWhite = saved.nowWhite;
            nowRed = saved.nowRed;
            nowGrind = saved.nowGrind;
            mMirrorPush = saved.mMirrorPush;
        }
    }

    public void saveBaseBeautyConfig(Context context) {
        // apply writes in the background; all four public instance fields go into the JSON, but
        // the static constants do not.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(this)).apply();
    }
}

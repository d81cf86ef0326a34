/*
 * Holds the beauty levels as public fields with defaults, and round-trips them through one JSON
 * string in the "beauty_config" preferences. saveBeautyConfig writes the whole object with Gson.
 * getBeautyConfig reads it back and copies each field onto this instance, so callers keep the same
 * reference.
 */
package com.bratetix.beauty;

import android.content.Context;

import com.bratetix.ksy.BeautyConfigImp;
import com.google.gson.Gson;

/**
 * The FaceUnity 5.0 beauty settings, kept in the app's preferences.
 */
public class FaceUBeautyConfig_5_0 implements BeautyConfigImp {
    private static final String PREFS = "beauty_config";
    private static final String KEY = "faceu_5_0";

    public boolean mMirrorPush;
    public int mFaceBeautyALLBlurLevel = 1;
    public float mFaceBeautyBlurLevel = 0.7f;
    public float mFaceBeautyColorLevel = 0.5f;
    public float mFaceBeautyRedLevel = 0.5f;
    public float mFaceBeautyCheekThin = 0.4f;
    public float mFaceBeautyEnlargeEye = 0.4f;
    public int mFaceShape = 3;
    public float mFaceShapeLevel = 0.5f;
    public float mFilterLevel = 1.0f;

    public void getBeautyConfig(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // Nothing saved yet, so the defaults above stay.
        if (json == null) {
            return;
        }
        // Fields absent from the JSON take the defaults of the object Gson builds; a malformed
        // string throws here, since nothing catches it.
        FaceUBeautyConfig_5_0 saved = new Gson().fromJson(json, FaceUBeautyConfig_5_0.class);
        mMirrorPush = saved.mMirrorPush;
        mFaceBeautyALLBlurLevel = saved.mFaceBeautyALLBlurLevel;
        mFaceBeautyBlurLevel = saved.mFaceBeautyBlurLevel;
        mFaceBeautyColorLevel = saved.mFaceBeautyColorLevel;
        mFaceBeautyRedLevel = saved.mFaceBeautyRedLevel;
        mFaceBeautyCheekThin = saved.mFaceBeautyCheekThin;
        mFaceBeautyEnlargeEye = saved.mFaceBeautyEnlargeEye;
        mFaceShape = saved.mFaceShape;
        mFaceShapeLevel = saved.mFaceShapeLevel;
        mFilterLevel = saved.mFilterLevel;
    }

    public void saveBeautyConfig(Context context) {
        // apply writes in the background, but a read right after still sees the new value from
        // memory.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(this)).apply();
    }
}

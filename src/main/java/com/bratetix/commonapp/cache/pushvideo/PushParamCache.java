/*
 * Holds the anchor's stream settings with built-in defaults. A read with nothing stored gives 720
 * wide, 15 fps, a key frame every 3 and rates of 1000, 800 and 600. Each setter parses the
 * server's text through parse, so one bad field never disturbs the others. A caller sets the
 * fields and then saveCache to keep them.
 */
package com.bratetix.commonapp.cache.pushvideo;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * The streaming settings the server gives the anchor: width, frames a second, key frame interval
 * and the high, middle and low bit rates (kbit/s). A setter keeps the old value when the server's
 * is empty or not a number.
 */
public class PushParamCache implements Serializable {
    public int push_video_w = 720;
    public int push_video_fps = 15;
    public int push_video_IFrame = 3;
    public int push_video_KBitrate_h = 1000;
    public int push_video_KBitrate_m = 800;
    public int push_video_KBitrate_l = 600;

    public static PushParamCache getCache(Context context) {
        PushParamCache cache = CacheStore.read(context, "PushParamCache", PushParamCache.class);
        return cache == null ? new PushParamCache() : cache;
    }

    public static void saveCache(Context context, PushParamCache cache) {
        CacheStore.write(context, "PushParamCache", cache);
    }

    private static int parse(String value, int old) {
        try {
            // The trim lets " 800 " parse as 800. A null value throws a NullPointerException and
            // an empty one a NumberFormatException. Both are caught, so the old value is kept.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return old;
        }
    }

    public void setPush_video_w(String value) {
        push_video_w = parse(value, push_video_w);
    }

    public void setPush_video_fps(String value) {
        push_video_fps = parse(value, push_video_fps);
    }

    public void setPush_video_IFrame(String value) {
        push_video_IFrame = parse(value, push_video_IFrame);
    }

    public void setPush_video_KBitrate_h(String value) {
        push_video_KBitrate_h = parse(value, push_video_KBitrate_h);
    }

    public void setPush_video_KBitrate_m(String value) {
        push_video_KBitrate_m = parse(value, push_video_KBitrate_m);
    }

    public void setPush_video_KBitrate_l(String value) {
        push_video_KBitrate_l = parse(value, push_video_KBitrate_l);
    }
}

/*
 * Tab entry for the home screen's top bar: a name, a type that selects what the tab shows, an
 * optional url, and flags for default and current selection. The TYPE_ constants list the values
 * the type field is compared against, and app_tag takes one of the TAG_APP_ values.
 */
package com.bratetix.commonapp.pojo.home.top;

import java.io.Serializable;

public class HomeTopItem implements Serializable {
    public static final String TAG_APP_NOMAL = "normal";
    public static final String TAG_APP_VTIME = "vtime";

    public static final String TYPE_HOT = "hot";
    public static final String TYPE_HOT_ONLY = "hot_only";
    public static final String TYPE_HOT_TOP = "hot_top";
    public static final String TYPE_RANK = "rank";
    public static final String TYPE_ATTENTION = "attention";
    public static final String TYPE_PIC_ATTENTION = "pic_attention";
    public static final String TYPE_VIDEO_ATTENTION = "video_attention";
    public static final String TYPE_ATTENTION_USER = "attention_user";
    public static final String TYPE_ATTENTION_WITHDYNAMIC = "attention_withdynamic";
    public static final String TYPE_LOCATION_LIVE = "location_live";
    public static final String TYPE_DYNAMIC = "dynamic";
    /**
     * The constant name and its value differ: TYPE_NEAR_STAGGER is matched against "live_video",
     * not a near-style string.
     */
    public static final String TYPE_NEAR_STAGGER = "live_video";
    public static final String TYPE_NEAR = "near";
    public static final String TYPE_VIDEO_HOT = "video_hot";
    public static final String TYPE_VIDEO_RANDOM = "video_random";
    public static final String TYPE_LITTLE_VIDEO = "littlevideo";
    public static final String TYPE_WEB = "webview";

    public static final String TYPE_OTO_LIVE = "oto_live";
    public static final String TYPE_GAMEROOM = "gameroom";
    public static final String TYPE_GAMESHOW = "gameshow";

    public static final String TYPE_DYNAMIC_VIDEO = "dynamic_video";
    public static final String TYPE_DYNAMIC_PIC = "dynamic_pic";
    public static final String TYPE_DYNAMIC_ATTENTION = "dynamic_attention";

    public static final String TYPE_SKILL_USER = "skill_user";
    public static final String TYPE_OTOHOT = "oto_hot";


    public String name;
    public String type;
    public String url;
    /**
     * Starts as TAG_APP_NOMAL, so an entry keeps the "normal" tag unless the data supplies
     * another.
     */
    public String app_tag = TAG_APP_NOMAL;
    public String defaulton;//是否为默认
    /**
     * Separate from defaulton, which isDefaultOn reads; it starts false.
     */
    public boolean selected;

    /**
     * Only the exact string "1" counts as default, so null, "0" or "true" all give false.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}

/*
 * Serializable holder for one dynamic list, with its items, a tag id and a query mode. Its int
 * constants name content and feed kinds: normal, picture, video, nearby video, hot video, random
 * play and nearby dynamics.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class AllDyanmicListStatus implements Serializable {

    public final static int CONTENT_NORMAL = 0;
    public final static int CONTENT_PIC = 1;
    public final static int CONTENT_VIDEO = 2;
    public final static int CONTENT_VIDEO_NEAR = 3; //附近视频流
    public final static int CONTENT_VIDEO_HOT = 5; //最热视频流
    public final static int CONTENT_VIDEO_RANDOM = 6; //随机播放流
    public final static int CONTENT_NORMAL_NEAR = 7; //附近动态

    /**
     * Nothing in this class ties the value to the CONTENT_ constants, so callers decide what goes
     * here.
     */
    public int queryMode;

    public ArrayList<DynamicItem> list;
    public String tagid;
}

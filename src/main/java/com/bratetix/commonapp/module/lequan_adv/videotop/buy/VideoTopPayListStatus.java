/*
 * Plain event holder; a subscriber can test list for null to detect a failed request, and the two
 * type strings are passed through as the server gave them.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.buy;

import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;

import java.util.ArrayList;

/**
 * The video top price options and payment types, posted by DynamicRepository; list is null when
 * the request failed.
 */
public class VideoTopPayListStatus {
    public ArrayList<VideoTopPayItem> list;
    public String androidalitype;
    public String androidwxtype;
}

package com.bratetix.commonapp.module.room.extra.yingxiang;

/**
 * Event posted once the anchor's tags are loaded into the tag screen's list.
 */
public class TagListData {
}

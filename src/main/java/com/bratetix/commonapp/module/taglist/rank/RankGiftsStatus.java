/*
 * Its own class keeps gift rank tags apart from every other tag list on the bus.
 */
package com.bratetix.commonapp.module.taglist.rank;

import com.bratetix.commonapp.pojo.tag.TagItem;
import java.util.ArrayList;

/**
 * The gift rank tags, posted by TagListManager.
 */
public class RankGiftsStatus {
    public ArrayList<TagItem> tags;
}

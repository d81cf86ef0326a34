/*
 * Its own type keeps identity tags apart from the other tag events on the bus.
 */
package com.bratetix.commonapp.module.taglist;

import com.bratetix.commonapp.pojo.tag.TagItem;
import java.util.ArrayList;

/**
 * The identity tags, posted by TagListManager.
 */
public class PIdenTagStatus {
    public ArrayList<TagItem> tags;
}

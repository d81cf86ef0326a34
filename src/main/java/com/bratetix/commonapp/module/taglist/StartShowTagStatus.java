/*
 * A separate class per tag list lets EventBus route each list only to its own subscribers.
 */
package com.bratetix.commonapp.module.taglist;

import com.bratetix.commonapp.pojo.tag.TagItem;
import java.util.ArrayList;

/**
 * The tags to start a show under, posted by TagListManager.
 */
public class StartShowTagStatus {
    public ArrayList<TagItem> tags;
}

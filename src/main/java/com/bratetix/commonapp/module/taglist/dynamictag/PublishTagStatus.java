/*
 * Distinct from DynamicTagStatus, so its subscribers never receive the mode-specific dynamic tag
 * lists.
 */
package com.bratetix.commonapp.module.taglist.dynamictag;

import com.bratetix.commonapp.pojo.tag.TagItem;
import java.util.ArrayList;

/**
 * The tags to publish a dynamic under, posted by TagListManager.
 */
public class PublishTagStatus {
    public ArrayList<TagItem> tags;
}

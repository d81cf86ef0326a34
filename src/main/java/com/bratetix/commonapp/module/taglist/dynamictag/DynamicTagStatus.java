/*
 * Subscribers compare dynamicContentMode with the mode they asked for and skip replies for any
 * other mode.
 */
package com.bratetix.commonapp.module.taglist.dynamictag;

import com.bratetix.commonapp.pojo.tag.TagItem;
import java.util.ArrayList;

/**
 * The dynamic tags, posted by TagListManager; dynamicContentMode is the content mode they were asked for.
 */
public class DynamicTagStatus {
    public ArrayList<TagItem> tags;
    public int dynamicContentMode;
}

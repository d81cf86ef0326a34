/*
 * Subscribers compare hashCode with their own and drop tags another screen asked for.
 */
package com.bratetix.commonapp.module.taglist.hottag;

import com.bratetix.commonapp.pojo.tag.TagItem;
import java.util.ArrayList;

/**
 * The hot tags, posted by TagListManager; hashCode names the screen that asked.
 */
public class HotTagStatus {
    public ArrayList<TagItem> tags;
    public int hashCode;
}

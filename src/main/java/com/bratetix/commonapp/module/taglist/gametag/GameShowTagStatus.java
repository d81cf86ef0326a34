/*
 * Only subscribers to this class receive it, so other tag lists never reach them.
 */
package com.bratetix.commonapp.module.taglist.gametag;

import com.bratetix.commonapp.pojo.tag.TagItem;
import java.util.ArrayList;

/**
 * The game tags, posted by TagListManager.
 */
public class GameShowTagStatus {
    public ArrayList<TagItem> tags;
}

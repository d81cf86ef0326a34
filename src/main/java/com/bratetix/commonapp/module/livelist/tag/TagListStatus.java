package com.bratetix.commonapp.module.livelist.tag;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * A page of a tag's live list, posted on EventBus; tag is the tag id it was asked for.
 */
public class TagListStatus {
    public ArrayList<LiveItem> livelist;
    public String tag;
}

package com.bratetix.commonapp.module.livelist.near;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * A page of the new live list, posted on EventBus.
 */
public class NewLiveListStatus {
    public ArrayList<LiveItem> livelist;
}

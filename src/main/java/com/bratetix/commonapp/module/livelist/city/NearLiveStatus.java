package com.bratetix.commonapp.module.livelist.city;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * A page of the nearby live list, posted on EventBus.
 */
public class NearLiveStatus {
    public ArrayList<LiveItem> livelist;
}

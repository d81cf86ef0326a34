package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * A page of the hot live list, posted on EventBus; hashCode names the screen that asked.
 */
public class HotLiveStatus {
    public ArrayList<LiveItem> livelist;
    public int hashCode;
}

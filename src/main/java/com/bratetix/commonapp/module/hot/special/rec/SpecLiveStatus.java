package com.bratetix.commonapp.module.hot.special.rec;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * The recommended lives of the hot screen's block, posted on EventBus; hashCode names the view that asked.
 */
public class SpecLiveStatus {
    public ArrayList<LiveItem> livelist;
    public int hashCode;
}

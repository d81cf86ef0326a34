package com.bratetix.commonapp.module.hot.special.simple;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * The lives of the hot screen's simple block, posted on EventBus; hashCode names the view that asked.
 */
public class SimpleLiveStatus {
    public ArrayList<LiveItem> livelist;
    public int hashCode;
}

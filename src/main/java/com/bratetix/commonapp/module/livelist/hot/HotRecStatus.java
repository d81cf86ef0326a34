package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * The recommended lives of the hot screen, posted on EventBus; hashCode names the screen that asked.
 */
public class HotRecStatus {
    public ArrayList<LiveItem> livelist;
    public int hashCode;
}

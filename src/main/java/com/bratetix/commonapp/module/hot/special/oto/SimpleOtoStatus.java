package com.bratetix.commonapp.module.hot.special.oto;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * The one-to-one lives of the hot screen's block, posted on EventBus; hashCode names the view that asked.
 */
public class SimpleOtoStatus {
    public ArrayList<LiveItem> livelist;
    public int hashCode;
}

package com.bratetix.commonapp.module.livelist.oto;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * A page of the one-to-one list, posted on EventBus.
 */
public class OtoListStatus {
    public ArrayList<LiveItem> livelist;
}

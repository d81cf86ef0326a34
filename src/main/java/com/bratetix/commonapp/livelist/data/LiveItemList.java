/*
 * Plain holder wrapping a mutable list of LiveItem entries.
 */
package com.bratetix.commonapp.livelist.data;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

public class LiveItemList {
    public ArrayList<LiveItem> liveItems;
}

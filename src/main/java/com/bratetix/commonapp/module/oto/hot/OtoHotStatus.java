/*
 * Plain holder of a LiveItem list and a public int named hashCode.
 */
package com.bratetix.commonapp.module.oto.hot;

import java.util.ArrayList;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

public class OtoHotStatus {
    public ArrayList<LiveItem> livelist;
    public int hashCode;
}

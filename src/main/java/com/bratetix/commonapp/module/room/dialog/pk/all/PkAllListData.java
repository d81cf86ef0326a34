/*
 * Mutable holder of one public list of LiveItem entries, null until assigned.
 */
package com.bratetix.commonapp.module.room.dialog.pk.all;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/** The live anchors that can be asked for a PK, posted when their list has loaded. */
public class PkAllListData {
    public ArrayList<LiveItem> list;
}

/*
 * Holds one page of clan items in a public list field that starts out null.
 */
package com.bratetix.commonapp.module.clan.list;

import com.bratetix.commonapp.pojo.clan.JiaZuItem;

import java.util.ArrayList;

/**
 * A page of the clan list, posted by ClanManager; list is null when the load failed.
 */
public class JiaZuListStatus {
    public ArrayList<JiaZuItem> list;
}

/*
 * The common base of the ranking events. Most subclasses add nothing but their type, which lets
 * subscribers tell the pages apart.
 */
package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.util.ArrayList;

/**
 * A loaded page of a ranking, posted on the EventBus as the event its screen listens for; list is
 * null when the load failed.
 */
public class RankPage {
    public ArrayList<RankItem> list;
}

package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * Posted on EventBus with a page of the search screen's hot lives.
 */
public class SearchHotListStatus {
    public ArrayList<LiveItem> livelist;
}

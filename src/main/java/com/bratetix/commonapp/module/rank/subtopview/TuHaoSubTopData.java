/*
 * RankTopListHelper posts this when its type is TYPE_TUHAO, with the first tab already marked
 * selected.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.util.ArrayList;

/**
 * The sub tabs of a ranking screen, posted by RankTopListHelper.
 */
public class TuHaoSubTopData {
    public ArrayList<RankTopItem> items;
}

package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.util.ArrayList;

/**
 * A loaded page of a ranking, posted on the EventBus; list is null when the load failed.
 * hashCode names the view that asked, so that only it takes the page.
 */
public class UserContributionData {
    public ArrayList<RankItem> list;
    public int hashCode;
}

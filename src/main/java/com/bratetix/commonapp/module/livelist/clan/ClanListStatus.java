package com.bratetix.commonapp.module.livelist.clan;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * A page of a clan's live list, posted on EventBus.
 */
public class ClanListStatus {
    public ArrayList<LiveItem> livelist;
}

package com.bratetix.commonapp.module.livelist.city;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * A page of a city's live list, posted on EventBus.
 */
public class CityLiveStatus {
    public ArrayList<LiveItem> livelist;
}

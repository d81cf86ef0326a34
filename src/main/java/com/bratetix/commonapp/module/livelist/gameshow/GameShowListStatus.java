package com.bratetix.commonapp.module.livelist.gameshow;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * A page of the game live list, posted on EventBus.
 */
public class GameShowListStatus {
    public ArrayList<LiveItem> livelist;
}

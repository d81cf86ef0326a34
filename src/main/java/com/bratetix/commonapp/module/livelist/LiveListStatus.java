/*
 * Base of the live list events for each screen: the subclasses differ mainly by type, so EventBus
 * delivers each one to its own screen's subscriber.
 */
package com.bratetix.commonapp.module.livelist;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * A loaded page of a live list, posted on EventBus as the event its screen listens for; livelist
 * is null when the load failed.
 */
public class LiveListStatus {
    public ArrayList<LiveItem> livelist;
}

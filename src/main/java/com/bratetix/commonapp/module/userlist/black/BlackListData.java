/*
 * Carries the whole black list in one event, as a mutable list that receivers read directly.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.bratetix.commonapp.pojo.user.black.BlackUserItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying the black list; list is null when the load failed.
 */
public class BlackListData implements Serializable {
    public ArrayList<BlackUserItem> list;
}

/*
 * userid lets a subscriber drop fans loaded for another user. Null-check list before use, because
 * a failure posts null.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying a user's fans; list is null when the load failed.
 */
public class FanListData implements Serializable {
    public String userid;
    public ArrayList<FanFavItem> list;
}

/*
 * userid lets a subscriber drop friend lists loaded for another user. Null-check list before use,
 * because a failure posts null.
 */
package com.bratetix.commonapp.module.user.friend.friend;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying a user's friends, sorted by name; list is null when the load failed.
 */
public class FriendListData implements Serializable {
    public String userid;
    public ArrayList<FanFavItem> list;
}

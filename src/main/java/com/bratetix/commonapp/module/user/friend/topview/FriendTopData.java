/*
 * FriendTopHelper posts exactly two items, fans first, so index 0 is fans and index 1 is follows.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

import java.util.ArrayList;

/**
 * The tabs of the fans and follows screen.
 */
public class FriendTopData {
    public ArrayList<FriendTopItem> items;
}

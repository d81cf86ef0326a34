/*
 * position is the chosen tab's index in the strip, and item is that tab's entry.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

/**
 * A tab of the fans and follows strip was chosen.
 */
public class ItemSelectData {
    public int position;
    public FriendTopItem item;
}

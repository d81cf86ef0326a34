/*
 * userid lets a subscriber drop follow lists loaded for another user. Null-check list before use,
 * because a failure posts null.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying the users a user follows; list is null when the load failed.
 */
public class FavListData implements Serializable {
    public String userid;
    public ArrayList<FanFavItem> list;
}

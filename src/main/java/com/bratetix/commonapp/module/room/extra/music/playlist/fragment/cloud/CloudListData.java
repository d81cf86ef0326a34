/*
 * Plain holder pairing an int kind with a list of MusicItem; it has no logic.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.pojo.music.MusicItem;

import java.util.ArrayList;

/**
 * The cloud music list event: type 0 is the user's list, 1 a search; list is null on failure.
 */
public class CloudListData {
    public int type;
    public ArrayList<MusicItem> list;
}

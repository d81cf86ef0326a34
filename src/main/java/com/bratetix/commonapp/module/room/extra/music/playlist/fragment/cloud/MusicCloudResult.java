/*
 * Serializable wrapper around a single MusicItem that readers take straight from item.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import java.io.Serializable;
import com.bratetix.commonapp.pojo.music.MusicItem;


public class MusicCloudResult implements Serializable {
    public MusicItem item;
}

/*
 * Serializable wrapper around one MusicItem, with no behavior of its own.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download;

import java.io.Serializable;
import com.bratetix.commonapp.pojo.music.MusicItem;


public class MusicLoadResult implements Serializable {
    public MusicItem item;
}

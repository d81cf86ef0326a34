/*
 * Serializable pair of a position and a MusicPlayItem.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import java.io.Serializable;

public class MusicLocalSelectData implements Serializable {
    public int index;
    public MusicPlayItem item;
}

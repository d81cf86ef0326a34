/*
 * Plain holder of one MusicPlayItem and its int index; unlike the holders beside it, it is not
 * Serializable.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

/**
 * Event asking the play list to open the more-actions dialog for one of its items.
 */
public class MusicLocalShowMore {
    public MusicPlayItem item;
    public int index;
}

/*
 * Serializable pair of two list positions, old_index and new_index.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import java.io.Serializable;

public class PlayListChangeData implements Serializable {
    public int old_index;
    public int new_index;
}

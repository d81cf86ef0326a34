/*
 * Serializable holder of an int type and a float volumn value, with no logic.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist;

import java.io.Serializable;

public class MusicControlData implements Serializable {
    public int type;
    public float volumn;
}

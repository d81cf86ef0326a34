/*
 * Serializable record of one track: its filepath, names, and a selected flag.
 */
package com.bratetix.commonapp.module.room.extra.music.scan;

import java.io.Serializable;

public class MusicScanItem implements Serializable {
    public String filepath;
    public String musicname;
    public String singer;
    public boolean selected;
}

/*
 * Serializable wrapper around a MusicScanItem list, which stays null until assigned.
 */
package com.bratetix.commonapp.module.room.extra.music.scan;

import java.io.Serializable;
import java.util.ArrayList;


public class MusicScanResult implements Serializable {
    public ArrayList<MusicScanItem> list;
}

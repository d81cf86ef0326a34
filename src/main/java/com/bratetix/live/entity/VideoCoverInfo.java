/*
 * Serializable list of covers, each pairing a room number with the path of its cover picture;
 * covers stays null until something sets it.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoCoverInfo implements Serializable {
    public ArrayList<VideoCover> covers;

    /** The cover picture a room shows while its video is hidden. */
    public static class VideoCover implements Serializable {
        public String roomnumber;
        public String coverpath;
    }
}

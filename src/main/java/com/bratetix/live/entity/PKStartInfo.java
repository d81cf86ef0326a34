/*
 * Serializable record that opens a PK round, with the same side fields as PKEndInfo plus an
 * extra-time value, but no tallies, winner or user lists.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKStartInfo implements Serializable {
    public String from;// 送
    public String time;// 继续时长
    public String double_time;//额外加时
    public String from_nickname;
    public String to_nickname;
    public String from_level_image;
    public String to_level_image;
    public String to;
    public String from_video;
    public String to_video;

    public boolean isPC;

}

/*
 * Serializable record of a finished PK round: public fields for both sides' names, level images,
 * videos and tallies, the winner code, a duration and a RoomTopUser list per side, with no
 * methods.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PKEndInfo implements Serializable {
    public String from;// 送
    public String fromvalue;// 送的数量
    public String tovalue;// 收的数量
    public String winner;// 赢家,1送的人，2收的人
    public String time;// 继续时长
    public String from_nickname;
    public String to_nickname;
    public String from_level_image;
    public String to_level_image;
    public String to;

    public String from_video;
    public String to_video;
    public boolean isPC;
    public ArrayList<RoomTopUser> usersfrom;//送的人列表
    public ArrayList<RoomTopUser> usersto;//收的人列表

}

/*
 * Data for a team PK start: id, type, both room numbers, time, the wuqi strings and the fighters.
 * isLeft and anotherRoomnumber let a room find its own side and its opponent.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamPkStartInfo implements Serializable {
    public String id;
    public int pk_type;
    public String left_roomnumber;
    public String right_roomnumber;
    public int time;
    public String wuqileft;
    public String wuqiright;
    public ArrayList<TeamPkUser> userinfo;

    /** True when the given room fights on the left side. */
    public boolean isLeft(String roomnumber) {
        // Safe on a null argument; a null left_roomnumber also gives false, and the match is exact
        // and case-sensitive.
        return roomnumber != null && roomnumber.equals(left_roomnumber);
    }

    /** The room on the other side from the given one. */
    public String anotherRoomnumber(String roomnumber) {
        // Any room not on the left gets the left room: with left "100" and right "200", "100"
        // gives "200", while "200", "300" or null all give "100".
        return isLeft(roomnumber) ? right_roomnumber : left_roomnumber;
    }

    /** One fighter of a team PK; pos is the seat, counted from the left team's first seat. */
    public static class TeamPkUser implements Serializable {
        public String userid;
        public String nickname;
        public String avatar;
        public String roomnumber;
        public int pos;
    }
}

/*
 * End-of-team-PK data: the wuqileft and wuqiright strings, the fighters, both rooms, the type, the
 * time and the winner.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamPKEndInfo implements Serializable {
    public String wuqileft;
    public String wuqiright;
    /**
     * Uses the same TeamPkUser type as the start message, so pos values line up with it.
     */
    public ArrayList<TeamPkStartInfo.TeamPkUser> userinfo;
    public int pk_type;
    public String left_roomnumber;
    public String right_roomnumber;
    public int time;
    /** -1 (also when not sent): no winner, 0: the left side, 1: the right side. */
    public int winner = -1;
}

/*
 * One comment on a skill with its rating and time as strings; the getters turn them into numbers
 * and give 0 for null or unreadable values.
 */
package com.bratetix.commonapp.pojo.user.skill;

import java.io.Serializable;

public class SkillCommentItem implements Serializable {
    public String nickname;
    public String userid;
    public String update_avatar_time;
    public String comment;
    public String pingfen;
    public String created_at;

    public float getShowPingFenF() {
        try {
            return Float.parseFloat(pingfen);
        } catch (Exception e) {
            // For example "4.5" gives 4.5, while "" or null gives 0.
            return 0;
        }
    }

    /** created_at is in seconds. */
    public long getTimeMS() {
        try {
            // "1600000000" becomes 1600000000000 ms; an unreadable time gives 0.
            return Long.parseLong(created_at) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}

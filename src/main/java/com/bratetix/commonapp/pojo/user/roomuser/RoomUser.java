/*
 * Models a user as room and guard lists send it, where the same person can arrive under different
 * field names. The fix methods pick whichever field is filled, with TextUtils.isEmpty treating
 * null and "" alike. The flag checks compare against "1", so null always means no.
 */
package com.bratetix.commonapp.pojo.user.roomuser;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RoomUser implements Serializable {
    public String guard_type;
    public String isadmin;
    public String id;
    public String nickname;
    public String update_avatar_time;
    public String guizhu;
    public String vip_util;
    public String viplevel;
    public String gender;
    public String userid;
    public String guard_time;
    public String richlevel;
    public String usernumber;
    public String is_follow;
    public String level;
    public String summary;

    /** guard_time is the guard's end, in seconds; shown as a date. */
    public String getGuardValidTime() {
        try {
            // Seconds times 1000 give the milliseconds Date needs; the day is formatted in the
            // device's zone and locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(guard_time) * 1000));
        } catch (Exception e) {
            // A missing or non-numeric time is shown raw, or as an empty string when it is null.
            return guard_time == null ? "" : guard_time;
        }
    }

    /** Room user lists send the user's id as userid, guard lists as id. */
    public String fixUserId() {
        return TextUtils.isEmpty(userid) ? id : userid;
    }

    public String fixRichLevel() {
        // Falls back to level when richlevel is null or empty.
        return TextUtils.isEmpty(richlevel) ? level : richlevel;
    }

    public String fixUserNumber() {
        // Chains to fixUserId, so with no usernumber and no userid the plain id is shown.
        return TextUtils.isEmpty(usernumber) ? fixUserId() : usernumber;
    }

    public boolean isAdmin() {
        return "1".equals(isadmin);
    }

    /** guard_type "1" is the angel guard, "2" the knight guard. */
    public boolean isTianShiShouHu() {
        return "1".equals(guard_type);
    }

    public boolean isFollow() {
        return "1".equals(is_follow);
    }
}

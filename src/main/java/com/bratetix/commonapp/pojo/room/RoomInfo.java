/*
 * Full state of one room as decoded, nearly all as strings, with derived checks for paid mode,
 * voice room, favourite, live, OWT use and hidden rank. getRoomBGPath maps room_bg to a local file
 * under AppConfig.imageDir, and allGuardNum adds two counts that may be missing or malformed.
 */
package com.bratetix.commonapp.pojo.room;

import android.text.TextUtils;

import com.bratetix.commonbase.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomInfo implements Serializable {
    public String userid;
    public String showtitle;
    public String nickname;
    public String upload_cover;
    public String update_avatar_time;
    public String pwd;
    public String totalpoint;
    public String usernumber;
    public String showid;
    public String bottom_url;
    public String game_url;
    public String bottom_url_height;
    public String touch_height;
    public String rtcroom;
    public String shoufei_type;
    public String roomnumber;
    public String room_type;
    public String voice_type;
    public String blocklevel;
    public String shoufei_price;
    public String room_price;
    public String room_top_upload_cover;
    public String room_bottom_upload_cover;
    public String room_top;
    public String room_bottom;
    public String vip_vailddate;
    public String viplevel;
    public String guizhu;
    public String isfav;
    public String avatar_rb;
    public String room_bg;
    public String room_intro;
    public String room_totalpoint;
    public String showercateid;
    public String download_video_add;
    public ArrayList<RoomAdv> img_list;
    public String isliving;
    public String rtc_type;
    public String hide_total_rank;
    public String tianshi_num;
    public String jianxi_num;
    /**
     * isGuard is the only boolean field, so it is false until something assigns it.
     */
    public boolean isGuard;

    public String getRoomTitle() {
        return showtitle;
    }

    /** Where the downloaded background of a voice room is kept; empty when the room has none. */
    public String getRoomBGPath() {
        if (TextUtils.isEmpty(room_bg)) {
            return "";
        }
        // With room_bg ".../bg/x1.png" the path is imageDir plus "roombg_x1.png", and the prefix
        // keeps these files apart from other images in that folder.
        return AppConfig.imageDir + "roombg_" + room_bg.substring(room_bg.lastIndexOf('/') + 1);
    }

    public String getRoomBGURL() {
        return room_bg;
    }

    /** shoufei_type "1", "2" or "3" mark a paid room, as in LiveItem.isPayMode. */
    public boolean isPayMode() {
        // Any other shoufei_type, null included, counts as not paid.
        return "1".equals(shoufei_type) || "2".equals(shoufei_type) || "3".equals(shoufei_type);
    }

    public boolean isAudioRoom() {
        // Only the exact lowercase "voice" matches, so "Voice" does not.
        return "voice".equals(room_type);
    }

    public boolean isFav() {
        // Only the exact string "1" gives true, and null gives false.
        return "1".equals(isfav);
    }

    public void setRoomTitle(String title) {
        // Replaces showtitle in place, so getRoomTitle returns the new value afterwards.
        showtitle = title;
    }

    public String getRoom_totalpoint() {
        return room_totalpoint;
    }

    /** isliving "1": the anchor is streaming now. */
    public boolean isLiving() {
        return "1".equals(isliving);
    }

    /** rtc_type "owt": the room's voices go through the OWT RTC server. */
    public boolean useOwt() {
        return "owt".equals(rtc_type);
    }

    public boolean isHideTotalRank() {
        // Only the exact string "1" hides the rank, so null or "0" leave it shown.
        return "1".equals(hide_total_rank);
    }

    /** Angel and knight guards together; a missing or bad count counts as 0. */
    public String allGuardNum() {
        // For example "3" and "4" give "7", "3" and null give "3", and the sum is always returned
        // as a string.
        return String.valueOf(toInt(tianshi_num) + toInt(jianxi_num));
    }

    /**
     * Catching Exception covers null, non-numeric text and numbers outside the int range, which
     * all give 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * Carries a microphone-seat snapshot as public lists: seated users, status strings, waiting users,
 * and a map from a string key to waiting users. Status strings are matched against paired
 * constants, where a negative value reverses its positive partner. shouldIgnore combines two of
 * those tests to drop connect and disconnect commands.
 */
package com.bratetix.live.entity;

import com.bratetix.commonapp.api.UrlConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.util.StringUtil;

public class MicStatusInfo implements Serializable {
    /**
     * Every check below calls constant.equals(value), so a match needs the exact text and a null
     * status simply fails to match; "01" or " 1" is not LOCK.
     */
    public static final String UNLOCK = "-1";//解禁
    public static final String LOCK = "1";//禁言
    public static final String UNVOICE = "-2";// 取消认领音频连接
    public static final String VOICE = "2";//认领音频连接
    public static final String UNMUTE = "-4";//解禁
    public static final String MUTE = "4";//封麦
    public static final String DEFAULT = "";

    public ArrayList<User> users;
    public ArrayList<String> status;
    public HashMap<String, ArrayList<User>> waitspos;
    public ArrayList<User> waitusers;

    public static class User implements Serializable {
        public String mute;// 1为禁言
        public String gender;
        public String userid;
        public String nickname;
        public String avatar_update_time;
        public String voice;// 语音连接
        public String microle;// 1主持人,2直播中
        public String update_avatar_time;
        public String usernumber;//用户账号

        public int giftweight; // 礼物权重

        /**
         * 用户是否正在离线中，为 true 时麦位上显示这个用户离线。
         */
        public boolean isOffline = false;

        public boolean isBoy() {
            return "1".equals(gender);
        }

        /**
         * Prefers update_avatar_time, and falls back to avatar_update_time only when
         * StringUtil.isEmptyOrNull accepts the former; both calls pass userid unchanged.
         */
        public String getAvatar() {
            if (StringUtil.isEmptyOrNull(update_avatar_time)) {
                return UrlConfig.avatarUrl(userid, avatar_update_time);
            }
            return UrlConfig.avatarUrl(userid, update_avatar_time);
        }
    }


    public static boolean isLock(String status) {
        return LOCK.equals(status);
    }

    public static boolean isMute(String status) {
        return MUTE.equals(status);
    }

    public static boolean isVoice(String status) {
        return VOICE.equals(status);
    }


    /**
     * For example, status "4" with command "-2" gives true, status "1" with command "4" gives
     * false, and status "2" or null gives false for any command.
     */
    public static boolean shouldIgnore(String status, String command) {

        if (isLock(status) || isMute(status)) {
            // 加锁或封麦时，忽略连入和断开两个状态
            return VOICE.equals(command) || UNVOICE.equals(command);
        }
        return false;
    }


}

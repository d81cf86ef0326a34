/*
 * Holds the signed-in user's profile, balances and switches under one key. The shared instance
 * from getInstance is only a way to reach getCache and saveCache. Nothing here fills its own
 * fields, so the query methods belong on the copy getCache returns. Most fields are server text,
 * and the helpers parse it: a value that won't parse gives 0, "", false or the text itself, never
 * an exception.
 */
package com.bratetix.commonapp.cache.user;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.pojo.user.WXOAuth;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * The signed-in user as last saved: who they are, their token, balances, levels and switches.
 * getCache reads a fresh copy; change it and hand it to saveCache to keep the change.
 */
public class UserCache implements Serializable {
    private static final String KEY = "UserCache";
    private static final UserCache sInstance = new UserCache();
    /**
     * Indexed 0 to 11 for constellation codes 1 to 12.
     */
    private static final int[] CONSTELLATIONS = {R.string.Constellation_txt_1, R.string.Constellation_txt_2,
            R.string.Constellation_txt_3, R.string.Constellation_txt_4, R.string.Constellation_txt_5,
            R.string.Constellation_txt_6, R.string.Constellation_txt_7, R.string.Constellation_txt_8,
            R.string.Constellation_txt_9, R.string.Constellation_txt_10, R.string.Constellation_txt_11,
            R.string.Constellation_txt_12};

    public String userid;
    public String token;
    public String usernumber;
    public String usernumber_name;
    public String unique_id;
    public String logintype;
    public String nickname;
    public String summary;
    public String age;
    public String gender;
    public String birthday;
    public String constellation;
    public String emotion;
    public String character;
    public String hobby;
    public String job;
    public String shengao;
    public String tizhong;
    public String hometown_province;
    public String hometown_city;
    public String live_banner;
    public String update_avatar_time;
    public String radio_intro;
    public String radio_time;
    public String qr_code;
    public String qr_link;
    public String rank_id;
    public String anchor_rank_id;
    public String exp;
    public String fans_num;
    public String follow_num;
    public String haoyou_num;
    public String total_send_gift;
    public String balance;
    public String balance2;
    public String chatbalance;
    public String chatpoint;
    public String diamondmoney;
    public String gamemoney;
    public String nengliang;
    public String point;
    public String totalpoint;
    public String guizhu;
    public String guizhu_vailddate;
    public String vip_util;
    public String viplevel;
    public String person_verify;
    public String person_verify2;
    public String pass3;
    public String tuijianren;
    public String tuijianrentip;
    public String imstatus;
    public String isrootuser;
    public String push_video_add;
    public String otoprice;
    public String shoufei_type;
    public String shoufei_price;
    public String shoufei_time_price;
    public String bindmobile;
    public String cacheKaiboTitle;
    public WXOAuth wxOAuth;
    public int user_role;
    public boolean isValied;
    public boolean is_no_play;
    public boolean isotoon;
    public boolean isyinshen;
    public boolean isprivateon;
    public boolean isprotecton;
    /**
     * These true values are the defaults a new UserCache starts with, the kind getCache gives when
     * nothing is stored.
     */
    public boolean ispushon = true;
    public boolean totalrank_show;
    public boolean isLocationOn = true;
    public boolean isgift_ani_on = true;
    public boolean show4GTip = true;

    public static UserCache getInstance() {
        return sInstance;
    }

    /**
     * The saved user; an empty one (not valid) when none is saved.
     */
    public UserCache getCache() {
        // Each call reads again, so two callers get separate objects. The last one saved wins.
        UserCache cache = CacheStore.read(App.i(), KEY, UserCache.class);
        return cache == null ? new UserCache() : cache;
    }

    public void saveCache(UserCache cache) {
        CacheStore.write(App.i(), KEY, cache);
    }

    /**
     * Signed in: the user's data was loaded after sign-in and not cleared by a sign-out.
     */
    public boolean validUser() {
        // Both checks are needed: the flag and a non-empty userid.
        return isValied && !StringUtil.isEmptyOrNull(userid);
    }

    public boolean isNoPlay() {
        return is_no_play;
    }

    public boolean isRootUser() {
        return "1".equals(isrootuser);
    }

    /**
     * The user id as the number the voice and video channels know the user by; 0 when it is not
     * a number.
     */
    public int getAgoraUid() {
        try {
            // "12345" gives 12345. Text beyond the int range also throws and gives 0.
            return Integer.parseInt(userid);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * When the VIP ends, in ms (vip_util is in seconds); 0 when there is none.
     */
    public long getVipTimeUtilMS() {
        try {
            // "3600" gives 3,600,000. Null or bad text gives 0.
            return Long.parseLong(vip_util) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only a VIP whose time has not run out may use the search filters.
     */
    public boolean isSearchVip() {
        try {
            // Both checks must hold: the level must be above 0 and the end must be later than now.
            // A null viplevel throws and gives false.
            return Integer.parseInt(viplevel) > 0 && getVipTimeUtilMS() > DateUtil.getCurrentMS();
        } catch (Exception e) {
            return false;
        }
    }

    public int getGuiZhuLevel() {
        try {
            // A null or non-numeric guizhu gives level 0.
            return Integer.parseInt(guizhu);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * When the nobility (guizu) ends, in ms: guizhu_vailddate is seconds or a yyyy-MM-dd date;
     * 0 when it is neither.
     */
    private long guiZhuEndMS() {
        if (StringUtil.isEmptyOrNull(guizhu_vailddate)) {
            return 0;
        }
        try {
            // The numeric form is tried first: "86400" gives 86,400,000.
            return Long.parseLong(guizhu_vailddate) * 1000;
        } catch (NumberFormatException e) {
            try {
                // This branch is reached only for text that is not a number. Text that fits
                // neither form gives 0.
                return DateUtil.formatDate(guizhu_vailddate, "yyyy-MM-dd");
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    public String getGuiZhuDate() {
        long end = guiZhuEndMS();
        // With no end time this returns "" rather than a formatted date.
        return end > 0 ? DateUtil.formatDate(end, "yyyy-MM-dd") : "";
    }

    /**
     * Whole days the nobility has left, as text; "0" once it has ended.
     */
    public String getGuiZhuTime() {
        long left = guiZhuEndMS() - DateUtil.getCurrentMS();
        // The division truncates: 1.5 days left gives "1". With no end time, left is negative and
        // this gives "0".
        return String.valueOf(left > 0 ? left / (1000L * 60 * 60 * 24) : 0);
    }

    public boolean isVerifing() {
        return "2".equals(person_verify);
    }

    public boolean isVerified() {
        return "3".equals(person_verify);
    }

    public boolean isPVerifing() {
        return "2".equals(person_verify2);
    }

    public boolean isPVerified() {
        return "3".equals(person_verify2);
    }

    public String getVerify_Txt(Resources resources) {
        return verifyTxt(resources, person_verify);
    }

    public String getPverify_Txt(Resources resources) {
        return verifyTxt(resources, person_verify2);
    }

    /**
     * The states are "2" under review, "3" passed and "4" failed. Anything else, null included,
     * gets the not-verified text.
     */
    private static String verifyTxt(Resources resources, String state) {
        if ("2".equals(state)) {
            return resources.getString(R.string.Verify_txt_ing);
        } else if ("3".equals(state)) {
            return resources.getString(R.string.Verify_txt_ok);
        } else if ("4".equals(state)) {
            return resources.getString(R.string.Verify_txt_fail);
        }
        return resources.getString(R.string.Verify_txt_null);
    }

    /**
     * Codes "1" to "12" are the twelve constellations; other text is shown as it is.
     */
    public String getConstellation() {
        if (StringUtil.isEmptyOrNull(constellation)) {
            // Null or empty text shows the "unknown" string.
            return App.i().getResources().getString(R.string.user_profile_unknow);
        }
        try {
            int i = Integer.parseInt(constellation);
            if (i >= 1 && i <= 12) {
                // For example, "5" uses CONSTELLATIONS[4]. "13" and "Leo" fall through and are
                // shown as they are.
                return App.i().getResources().getString(CONSTELLATIONS[i - 1]);
            }
        } catch (NumberFormatException e) {
        }
        return constellation;
    }

    /**
     * The birthday (ms) as yyyy-MM-dd; text that is not a number is shown as it is.
     */
    public String getFormatBirthDay() {
        try {
            // The birthday is read as milliseconds. Null ends up as "", and non-numeric text is
            // returned unchanged.
            return DateUtil.formatDate(Long.parseLong(birthday), "yyyy-MM-dd");
        } catch (Exception e) {
            return StringUtil.isEmptyOrNull(birthday) ? "" : birthday;
        }
    }

    public boolean shengaoContainUnit() {
        // The match ignores case, so "175CM" counts as having the unit.
        return shengao != null && shengao.toLowerCase().contains("cm");
    }

    public boolean tizhongContainUnit() {
        return tizhong != null && tizhong.toLowerCase().contains("kg");
    }

    public String getNoUnitShengGao() {
        // This keeps only digits and dots: "175cm" gives "175" and "1.75m" gives "1.75".
        return shengao == null ? "" : shengao.replaceAll("[^0-9.]", "");
    }

    public String getNoUnitTiZhong() {
        return tizhong == null ? "" : tizhong.replaceAll("[^0-9.]", "");
    }

    /**
     * Whether the rooms warn that the user is watching over the mobile network.
     */
    public boolean shouldShow4GTip() {
        return show4GTip;
    }

    /**
     * A user who has not chosen a role yet (role 0) is asked to.
     */
    public boolean needChooseRole() {
        // A new UserCache has role 0, so it is asked.
        return user_role == 0;
    }

    /**
     * The recommender page may be left once a recommender is set.
     */
    public boolean canExitFromRecommentPage() {
        return !StringUtil.isEmptyOrNull(tuijianren);
    }
}

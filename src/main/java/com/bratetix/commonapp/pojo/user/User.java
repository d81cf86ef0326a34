/*
 * Holds one user's profile as string fields, mostly flags and codes compared against fixed string
 * literals, plus nested lists and a Switchs object. The helpers turn those codes into ints,
 * booleans or display text. Numeric parsing is mostly wrapped in try/catch with fallbacks, and
 * localized text comes from App.i() resources or a passed-in Resources. Time fields are epoch
 * seconds multiplied by 1000 before formatting. getUserRole and genUserRole convert between the
 * player and playerpass strings and one int role code. Most helpers only read fields; getShopAge
 * writes "0" back into shop_age.
 */
package com.bratetix.commonapp.pojo.user;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class User extends ResponseResult {
    public String nickname;
    public String summary;
    /**
     * getFormatBirthDay parses this as a long and passes it to DateUtil.formatDate without
     * scaling, unlike the second-based time fields.
     */
    public String birthday;
    public String gender; // 1,男 2 女
    public String follow_num;
    public String fans_num;
    public String id;
    public String balance;//余额 钱
    public String guizhu;//贵族等级 0到6级
    public String guizhu_vailddate;//贵族到期日期
    public String radio_time; //	电台播放总时长
    public String total_send_gift; //	总送出礼物数
    public String total_ticket; //	总获得点数
    public String ticket; //当前点数
    public String live_banner; //	用户直播封面
    public String avatar; // 头像
    public String role;
    public String im_uid;
    public String im_sig;
    public String reg_time;
    /**
     * getFormatDistance1 expects a number here, optionally with a km suffix in any letter case.
     */
    public String distance;


    public String qr_code; // 二维码
    public String unique_id; //用户唯一ID
    public String rank_id; // 当前地区在线用户排名
    public String rank_show;
    public String anchor_rank_id; //当前地区主播在线排名
    public String exp; // 点数
    public String imstatus; //是否登录环信用户 1 是
    public String protect; //是否永久保护 1是
    public String pwd; //密钥
    public String privacy; // 是否隐身 1是
    public String isblock; //拉黑 1是
    public String isrootuser; // 后台是来自管理员操作
    public String isshow; //是否直播  1是
    public String onetoone_open; //是否开启一对一  1是
    public String onetoone_money;
    public String shengao;
    public String tizhong;
    public String yinshen; //	炫身标记 1是
    public String hobby; // 爱好
    public String like_character; //接受的性格
    public String like_physique;
    public String job; // 工作
    public String want_to; //	交友想要
    public String tuijianren; //	推荐人
    public String tuijianrentip;
    public String pass3;
    public String diamondmoney; // 钻石
    public String gamemoney; // 游戏币
    public String balance2;
    public String JF_XNB; //	游戏币2
    public String chatbalance;  //	私信消息用余额
    public String is_no_play;
    public String is_follow; // 当前用户是否被我关注

    public String chatpoint; //私信消息用点数
    public String hometown_province;
    public String hometown_city;
    public String update_avatar_time;
    public String radio_intro;
    public String vip_util;
    public String room_share_name; //	分享直播间标题
    public String room_share_des; //	分享直播间描述
    public String constellation;// 星座
    public String emotion; //情感状态
    public String character; //性格

    public String nengliang; //能量
    public String physique; //	体魄
    public String beibei_verify; // 认证  0未认证，2认证中，3已认证，4认证失败
    public String person_verify; // 视频认证  0未认证，2认证中，3已认证，4认证失败
    public String haoyou_num; //	好友数量
    public String qr_link; //	得到二维码点击后的链接
    public String viplevel; //VIP
    public String haoma;
    public String oto_status; //一对一状态 0空闲


    public String shop_age;

    public String shoufei_type;//	收费类型
    public String shoufei_price;
    public String shoufei_time_price;//	分时收费价格 每分钟多少钱
    public String unit_num;//	几分钟
    public String skill_price;//技能收费金额
    public String skill_price_unit;//技能收费单位

    public String push_video_w;//		横屏分辨率 选用 宽
    public String push_video_fps;//	fps
    public String push_video_IFrame;//	关键帧间隔
    public String push_video_KBitrate_h;//		码率高
    public String push_video_KBitrate_l;// 	码率低
    public String push_video_KBitrate_m;// 	码率中
    public String push_video_add;//	推流地址 高帧率（横屏/竖屏）
    public String push_video_add2;// 		推流地址 低帧率（横屏/竖屏）

    public ArrayList<Oauths> oauths;
    public ArrayList<Device> devices;
    public ArrayList<YingXiang> yinxiang;
    public Switchs switchs;
    /**
     * Defaults to false, unlike the surrounding string flags, which start as null.
     */
    public boolean follow_to_msg = false;

    /**
     * Only the exact string "1" counts; null, "0" or any other value gives false.
     */
    public boolean isFollow() {
        return "1".equals(is_follow);
    }


    /**
     * Maps player and playerpass to a role code from 0 to 6. For example, player "4" with
     * playerpass "0" or null gives 6, and with "1" gives 4. Player "1" or "2" ignores playerpass,
     * and a null or unlisted player gives 0.
     */
    public int getUserRole() {
        // player 为 3、4 时按 playerpass 是否为 1 区分返回值
        if ("3".equals(player)) {
            if ("1".equals(playerpass)) {
                return 3;
            }
            return 5;
        } else if ("4".equals(player)) {
            if ("1".equals(playerpass)) {
                return 4;
            }
            return 6;
        } else if ("2".equals(player)) {
            return 2;
        } else if ("1".equals(player)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Turns a role code back into a player string by folding each unpassed code onto its base: 5
     * gives "3" and 6 gives "4". Every other value, including 0, gives "1", so a user with no
     * player value maps back as "1".
     */
    public static String genUserRole(int role) {
        if (3 == role) {
            return "3";
        } else if (5 == role) {
            return "3";
        } else if (4 == role) {
            return "4";
        } else if (6 == role) {
            return "4";
        } else if (2 == role) {
            return "2";
        } else {
            return "1";
        }
    }

    public String player; //	用户类型
    public String playerpass; //	主播通过 1是
    /**
     * getAge returns this unchanged unless it is null or empty.
     */
    public String age;
    /**
     * Builds a relative label from the gap between an epoch-millisecond time and
     * DateUtil.getCurrentMS(). The bands up to a day include their upper bound. For example, a
     * 90-minute gap passes the hour bound but not the day bound, and integer division gives "1时前".
     * A future time gives a negative gap and lands in the first band.
     */
    private String getFixedTime1(long time, String format) {
        long now = DateUtil.getCurrentMS();

        long diff = now - time;
        if (diff <= 60 * 1000) {
            //刚刚
            return "刚刚";
        } else if (diff <= 60 * 60 * 1000) {
            //多少分钟前
            int min = (int) (diff / (60 * 1000));
            return min + "分前";
        } else if (diff <= 24 * 60 * 60 * 1000) {
            //多少小时前
            int hour = (int) (diff / (60 * 60 * 1000));
            return hour + "时前";
        } else {
            // From here the bounds use long literals because 30 days in milliseconds is
            // 2,592,000,000, which is above Integer.MAX_VALUE. The earlier int products top out at
            // 86,400,000, which fits.
            if (diff < 30L * 24 * 60 * 60 * 1000) {
                int day = (int) (diff / (24L * 60 * 60 * 1000));
                return day + "天前";
            } else if (diff < 365L * 24 * 60 * 60 * 1000) {
                // Months count as 30 days, so a 45-day gap gives 1 and a 364-day gap gives 12.
                int month = (int) (diff / (30L * 24 * 60 * 60 * 1000));
                return month + "月前";
            } else {
                // Years count as 365 days with no leap adjustment.
                int year = (int) (diff / (365L * 24 * 60 * 60 * 1000));
                return year + "年前";
            }
        }

    }

    /**
     * Reads person_verify only; beibei_verify has its own pair, isPVerifing and isPVerified.
     */
    public boolean isVerifing() {
        if ("2".equals(person_verify)) {
            //认证中
            return true;
        }
        return false;
    }

    public boolean isVerified() {
        if ("3".equals(person_verify)) {
            //已认证
            return true;
        }
        return false;
    }

    /**
     * Maps person_verify to one of four strings. "0" and "1" both read as not verified, and null
     * or any unlisted code falls through to the same text, so a missing field still gets a label.
     */
    public String getVerify_Txt(Resources resources) {
        if ("0".equals(person_verify) || "1".equals(person_verify)) {
            //未认证
            return resources.getString(R.string.Verify_txt_null
            );
        } else if ("2".equals(person_verify)) {
            //认证中
            return resources.getString(R.string.Verify_txt_ing);
        } else if ("3".equals(person_verify)) {
            //已认证
            return resources.getString(R.string.Verify_txt_ok);
        } else if ("4".equals(person_verify)) {
            //认证失败
            return resources.getString(R.string.Verify_txt_fail);
        } else {
            return resources.getString(R.string.Verify_txt_null);
        }
    }

    public boolean isPVerifing() {
        if ("2".equals(beibei_verify)) {
            //认证中
            return true;
        }
        return false;
    }

    public boolean isPVerified() {
        if ("3".equals(beibei_verify)) {
            //已认证
            return true;
        }
        return false;
    }

    /**
     * Same mapping as getVerify_Txt but driven by beibei_verify, using the same four string
     * resources, so both kinds of verification show identical wording.
     */
    public String getPverify_Txt(Resources resources) {
        if ("0".equals(beibei_verify) || "1".equals(beibei_verify)) {
            //未认证
            return resources.getString(R.string.Verify_txt_null
            );
        } else if ("2".equals(beibei_verify)) {
            //认证中
            return resources.getString(R.string.Verify_txt_ing);
        } else if ("3".equals(beibei_verify)) {
            //已认证
            return resources.getString(R.string.Verify_txt_ok);
        } else if ("4".equals(beibei_verify)) {
            //认证失败
            return resources.getString(R.string.Verify_txt_fail);
        } else {
            return resources.getString(R.string.Verify_txt_null);
        }
    }


    /**
     * Strips the first km spelling found, checking km, Km, KM and kM in that order, parses the
     * rest as a float and appends that same spelling again. For example, "12.34km" formats 12.34
     * with pattern "0.0" plus "km", "350" formats with "0" and no unit, and 1000 or more becomes
     * "999+". Null, empty or unparseable input gives "-/-".
     */
    public String getFormatDistance1() {
        if (StringUtil.isEmptyOrNull(distance)) {
            return "-/-";
        }
        try {
            String unit = "";

            if (distance.contains("km")) {
                unit = "km";
            } else if (distance.contains("Km")) {
                unit = "Km";
            } else if (distance.contains("KM")) {
                unit = "KM";
            } else if (distance.contains("kM")) {
                unit = "kM";
            }

            // replace removes every occurrence of the chosen spelling, not only a trailing one;
            // with no unit found, the raw string is parsed.
            float dis = Float.valueOf(StringUtil.isEmptyOrNull(unit) ? distance : distance.replace(unit, ""));
            if (dis < 100) {
                return StringUtil.formatDecimal(dis, "0.0") + unit;
            }
            if (dis < 1000) {
                return StringUtil.formatDecimal(dis, "0") + unit;
            }
            return "999+" + unit;
        } catch (Exception e) {
            return "-/-";
        }

    }


    /**
     * Scales onlinetime from seconds to milliseconds for DateUtil with pattern "MM-dd HH"; a null,
     * empty or non-numeric value gives "unKnown".
     */
    public String getFormatOnlineTime() {
        if (StringUtil.isEmptyOrNull(onlinetime)) {
            return "unKnown";
        }
        try {
            // Long.valueOf makes the multiplication long arithmetic, so large second counts do not
            // overflow.
            return DateUtil.getFixedTime(Long.valueOf(onlinetime) * 1000, "MM-dd HH", -1);
        } catch (Exception e) {
            return "unKnown";
        }


    }

    /**
     * Null or empty gives 0, but any other non-numeric guizhu throws NumberFormatException out of
     * this method, because there is no try/catch here, unlike getFanNumInt.
     */
    public int getGuiZhuLevel() {//0到6级
        if (TextUtils.isEmpty(guizhu)) {
            return 0;
        }
        return Integer.valueOf(guizhu);
    }

    /**
     * Read as epoch seconds by both getFormatOnlineTime methods.
     */
    public String onlinetime;

    /**
     * Relative form of onlinetime built with getFixedTime1; for example, a time two hours back
     * shows "2时前". A null, empty or non-numeric value gives "unKnown".
     */
    public String getFormatOnlineTime1() {
        if (StringUtil.isEmptyOrNull(onlinetime)) {
            return "unKnown";
        }
        try {
            return getFixedTime1(Long.valueOf(onlinetime) * 1000, "MM-dd HH");
        } catch (Exception e) {
            return "unKnown";
        }


    }

    public String black_level; //黑名单级别

    public boolean isLiving() {
        return "1".equals(isshow);
    }

    /**
     * If parsing or formatting throws, non-empty birthday text is returned unchanged, and null or
     * empty gives "".
     */
    public String getFormatBirthDay() {
        try {
            return DateUtil.formatDate(Long.valueOf(birthday), "yyyy-MM-dd");
        } catch (Exception e) {
            return StringUtil.isEmptyOrNull(birthday) ? "" : birthday;
        }
    }

    public boolean isOTOOn() {
        return "1".equals(onetoone_open);
    }

    /**
     * Null or empty gives the undisclosed-profile string; any other text, even non-numeric, is
     * returned as is.
     */
    public String getAge() {
        if (StringUtil.isEmptyOrNull(age)) {
            return App.i().getResources().getString(R.string.user_profile_baomi);
        }
        return age;
    }


    /**
     * Null or empty gives the undisclosed string and "1" gives boy; every other non-empty value,
     * not only "2", gives girl.
     */
    public String getGender() {
        if (StringUtil.isEmptyOrNull(gender)) {
            return App.i().getResources().getString(R.string.user_profile_baomi);
        }
        if ("1".equals(gender)) {
            return App.i().getResources().getString(R.string.gender_boy);
        }
        return App.i().getResources().getString(R.string.gender_girl);
    }

    /**
     * A null or empty city is replaced by the undisclosed text for display only; the field is left
     * unchanged.
     */
    public String getHometown_city() {
        if (StringUtil.isEmptyOrNull(hometown_city)) {
            return App.i().getResources().getString(R.string.user_profile_baomi);
        }
        return hometown_city;
    }

    /**
     * Codes "1" to "12" map to the twelve constellation strings, and null or empty gives the
     * unknown text. Any other value is returned unchanged.
     */
    public String getConstellation() {
        if ("1".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_1);
        } else if ("2".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_2);
        } else if ("3".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_3);
        } else if ("4".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_4);
        } else if ("5".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_5);
        } else if ("6".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_6);
        } else if ("7".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_7);
        } else if ("8".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_8);
        } else if ("9".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_9);
        } else if ("10".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_10);
        } else if ("11".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_11);
        } else if ("12".equals(constellation)) {
            return App.i().getResources().getString(R.string.Constellation_txt_12);
        } else if (StringUtil.isEmptyOrNull(constellation)) {
            return App.i().getResources().getString(R.string.user_profile_unknow);
        } else {
            return constellation;
        }
    }


    /**
     * Prefers id and falls back to userid when id is null or empty. userid itself is not checked,
     * so it may be null.
     */
    public String getUserId() {
        if (StringUtil.isEmptyOrNull(id)) {
            return userid;
        }
        return id;
    }

    public boolean isYinShenOn() {
        return "1".equals(yinshen);
    }

    /**
     * A null, empty or non-numeric fans_num gives 0, as does a value outside the int range.
     */
    public int getFanNumInt() {
        try {
            return Integer.valueOf(fans_num);
        } catch (Exception e) {
            return 0;
        }

    }

    public String userid;

    /**
     * Writes "0" into shop_age when it is null or empty, so the field itself changes on the first
     * call and later direct reads see "0".
     */
    public String getShopAge() {
        if (StringUtil.isEmptyOrNull(shop_age)) {
            shop_age = "0";
        }
        return shop_age;
    }
}

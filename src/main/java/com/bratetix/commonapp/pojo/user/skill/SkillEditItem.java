/*
 * One skill as edited or listed, with media, price and rating fields as strings. The rating
 * display goes through getShowPingFenF, so a bad or missing pingfen shows "0.0". The price line is
 * built by joining fields, and isEmpty is a plain field, not a check.
 */
package com.bratetix.commonapp.pojo.user.skill;

import android.content.res.Resources;

import java.io.Serializable;
import java.util.Locale;

public class SkillEditItem implements Serializable {
    public boolean isEmpty;
    public String pass;
    public String skill_name;
    public String skill_video;
    public String price;
    public String unit_num;
    public String price_unit;
    public String ordernum;
    public String skill_radio;
    public String skill_video_cover;
    public String skill_cover;
    public String skill_img;
    public String id;
    public String skill_icon;
    public String cover_bg;
    public String cate_icon;
    public String skill_type;
    public String pingfen;

    public String getSkillType() {
        return skill_type;
    }

    /** The rating with one decimal, "0.0" when there is none. */
    public String getShowPingFen() {
        // Locale.US keeps a dot as the separator; 4.56 rounds to "4.6".
        return String.format(Locale.US, "%.1f", getShowPingFenF());
    }

    public float getShowPingFenF() {
        try {
            return Float.parseFloat(pingfen);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Price line of a skill, e.g. "20 K币/1 hour": price in the given currency per unit_num price_unit. */
    public String getSkillInfo(Resources resources, String balanceName) {
        // price_unit null leaves the unit off: "20", "K币", "1", null give "20K币/1", with no spaces
        // added.
        return price + balanceName + "/" + unit_num + (price_unit == null ? "" : price_unit);
    }
}

/*
 * One promotion earnings row naming the user, the amounts and the date; type tells a withdrawal
 * from a recharge, and any other value, null included, is neither.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class TuiGuangShouyiRecordItem implements Serializable {
    public String type;
    public String nickname;
    public String money;
    public String shouyi;
    public String date;
    public String usernumber;

    /** type "1": a withdrawal, "2": a recharge. */
    public boolean isTiXian() {
        return "1".equals(type);
    }

    public boolean isChongZhi() {
        return "2".equals(type);
    }
}

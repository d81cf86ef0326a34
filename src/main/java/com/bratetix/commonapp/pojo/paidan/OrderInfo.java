/*
 * One order as decoded, with status checks and a formatter for its start time.
 */
package com.bratetix.commonapp.pojo.paidan;

import android.content.res.Resources;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderInfo implements Serializable {
    public String start_time;
    public String orderid;
    public String status;
    public String skill_icon;
    public String skill;
    public String num;
    public String unit_num;
    public String unit;
    public String showerid;

    /** status "2": paid and waiting for the skill user to take it; "3": taken and in progress. */
    public boolean isNeedJieDan() {
        return "2".equals(status);
    }

    public boolean isNeedDone() {
        return "3".equals(status);
    }

    /** start_time is in seconds; shown as month-day hour:minute, or as given when it is no number. */
    public String getFixedStartTime(Resources resources) {
        // An empty or null start_time returns an empty string before any parsing is tried.
        if (TextUtils.isEmpty(start_time)) {
            return "";
        }
        try {
            // A new SimpleDateFormat is made on each call, so no instance is shared between
            // threads; "90" seconds becomes 90000 ms, formatted in the default time zone.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(start_time) * 1000));
        } catch (NumberFormatException e) {
            return start_time;
        }
    }
}

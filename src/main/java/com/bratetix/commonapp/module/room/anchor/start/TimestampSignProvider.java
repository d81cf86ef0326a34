/*
 * Supplies a request signature built from the current UTC time in milliseconds as a decimal
 * string, signed with HttpHelper's shared key.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;

class TimestampSignProvider extends WebListener {
    final StartShowActivity activity;

    TimestampSignProvider(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getSign() {
        // 当前的毫秒数
        long time = DateUtil.getCurrentUtcMS();
        String key = String.valueOf(time);
        return HttpHelper.sign(key, HttpHelper.SIGN_KEY);
    }
}

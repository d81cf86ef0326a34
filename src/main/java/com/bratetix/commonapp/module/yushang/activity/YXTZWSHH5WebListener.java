/*
 * Handles web view events for YXTZWSHH5Activity. Share asks the page to run fromAppGetShare(),
 * titles go only to the parent listener, and timestamps are signed with HttpHelper's time key.
 */
package com.bratetix.commonapp.module.yushang.activity;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;

class YXTZWSHH5WebListener extends WebListener {
    final YXTZWSHH5Activity activity;

    YXTZWSHH5WebListener(YXTZWSHH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        activity.webView.callJs("fromAppGetShare()");
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
    }

    @Override
    public String getSignedTimestamp() {
        // The current UTC time in milliseconds, as a decimal string, is encoded with TIME_KEY.
        return HttpHelper.encode(String.valueOf(DateUtil.getCurrentUtcMS()), HttpHelper.TIME_KEY);
    }
}

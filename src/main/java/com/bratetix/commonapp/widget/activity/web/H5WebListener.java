/*
 * Connects web view events back to H5SingleActivity. createSign encrypts the current UTC
 * milliseconds with HttpHelper.key, giving a new value on each call. A share request is answered
 * by calling fromAppGetShare() in the page, and page titles are copied into the title bar.
 */
package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;

class H5WebListener extends WebListener {
    private final H5SingleActivity activity;

    H5WebListener(H5SingleActivity h5SingleActivity) {
        this.activity = h5SingleActivity;
    }

    @Override
    public String createSign() {
        String cid = String.valueOf(DateUtil.getCurrentUtcMS());
        return HttpHelper.encrypt(cid, HttpHelper.key);
    }

    @Override
    public void onShareRequested() {
        super.onShareRequested();
        this.activity.webView.callJs("fromAppGetShare()");
    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        this.activity.tv_title.setText(title);
    }
}

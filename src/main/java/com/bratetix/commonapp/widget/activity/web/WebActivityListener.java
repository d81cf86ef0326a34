/*
 * Bridges web view events to WebActivity. createSign encrypts the current UTC milliseconds with
 * HttpHelper.key. A share request calls fromAppGetShare() in the page, and a title change updates
 * the title bar.
 */
package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;
import lib.util.StringUtil;

class WebActivityListener extends WebListener {
    private final WebActivity activity;

    WebActivityListener(WebActivity webActivity) {
        this.activity = webActivity;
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
        // The page title fills the share title and description only while they are empty, so
        // values from extras or from the page's share call take precedence.
        if (StringUtil.isEmptyOrNull(this.activity.mShareTitle)) {
            this.activity.mShareTitle = title;
        }
        if (StringUtil.isEmptyOrNull(this.activity.mShareDes)) {
            this.activity.mShareDes = title;
        }
    }
}

/*
 * Web listener for WebTipDialog's web view. getToken encodes the current UTC time in milliseconds
 * with HttpHelper.tokenKey, and URL changes pass straight to the base listener.
 */
package com.bratetix.commonapp.widget.dialog.web;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;

class WebTipUrlListener extends WebListener {

    final WebTipDialog owner;

    WebTipUrlListener(WebTipDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public String getToken() {
        return HttpHelper.encode(String.valueOf(DateUtil.getCurrentUtcMS()), HttpHelper.tokenKey);
    }

    @Override
    public void onUrlChanged(String url) {
        super.onUrlChanged(url);
    }

}

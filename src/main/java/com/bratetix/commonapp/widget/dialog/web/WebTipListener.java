/*
 * Web listener for HomeWebTipActivity. It supplies a token by encoding the current UTC time in
 * milliseconds with HttpHelper.tokenKey. When a page finishes loading, it calls the page's
 * fromAppGetShare() function. Its other overrides only call super.
 */
package com.bratetix.commonapp.widget.dialog.web;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;

class WebTipListener extends WebListener {
    final HomeWebTipActivity activity;

    WebTipListener(HomeWebTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getToken() {
        // Each call yields a new token, since it encodes the time of the call.
        return HttpHelper.encode(String.valueOf(DateUtil.getCurrentUtcMS()), HttpHelper.tokenKey);
    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        activity.webView.callJs("fromAppGetShare()");
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
    }

    @Override
    public void onUrlChanged(String url) {
        super.onUrlChanged(url);
    }

}

/*
 * Web listener for the order list page that supplies request signatures and answers share
 * requests.
 */
package com.bratetix.commonapp.module.room.extra.audio.activity;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;

class OrderListWebListener extends WebListener {
    final OrderListH5Activity activity;

    OrderListWebListener(OrderListH5Activity activity) {
        this.activity = activity;
    }


    @Override
    public String createSign() {
        // Signs the current UTC time in milliseconds with the shared sign key.
        return HttpHelper.sign(String.valueOf(DateUtil.getCurrentUtcMS()), HttpHelper.signKey);
    }

    @Override
    public void onShareRequested() {
        super.onShareRequested();
        // Asks the page for its share data by calling its fromAppGetShare script.
        activity.webView.evaluateJs("fromAppGetShare()");
    }

    @Override
    public void onPageLoaded(String url) {
        super.onPageLoaded(url);
    }
}

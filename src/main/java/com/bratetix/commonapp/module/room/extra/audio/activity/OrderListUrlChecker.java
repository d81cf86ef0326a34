/*
 * Decides which URLs the order list's web view handles itself, letting the shared JS URL handler
 * try first and sending order-detail pages to a separate web activity.
 */
package com.bratetix.commonapp.module.room.extra.audio.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonbase.web.WebCallback;

class OrderListUrlChecker extends JsUrlHandler {
    final OrderListH5Activity ownerActivity;

    OrderListUrlChecker(OrderListH5Activity activity, Activity fromActivity, WebCallback callback) {
        super(fromActivity, callback);
        this.ownerActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Only when the base declines and the URL contains order_detail.html is it opened in
        // H5SingleActivity; returning true keeps the list page from navigating.
        boolean consume = super.shouldOverrideUrl(url);
        if (!consume) {
            if (url.contains("order_detail.html")) {
                Intent it = new Intent();
                it.putExtra("URL", url);
                H5SingleActivity.startFrom(ownerActivity, it);
                return true;
            }
        }
        return consume;
    }

}

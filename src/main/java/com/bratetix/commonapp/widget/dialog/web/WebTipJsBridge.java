/*
 * URL checker for HomeWebTipActivity's web view; it keeps a reference to that activity and passes
 * every URL unchanged to JsUrlHandler.checkUrl.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class WebTipJsBridge extends JsUrlHandler {
    final HomeWebTipActivity tipActivity;

    WebTipJsBridge(HomeWebTipActivity tipActivity, Activity activity, WebCallback callback) {
        super(activity, callback);
        this.tipActivity = tipActivity;
    }

    @Override
    public boolean checkUrl(String url) {
        return super.checkUrl(url);
    }
}

/*
 * URL handler for a WebActivity's web page that keeps a reference to that activity and passes
 * every URL check unchanged to JsUrlHandler.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class WebActivityJsBridge extends JsUrlHandler {
    final WebActivity webActivity;

    WebActivityJsBridge(WebActivity webActivity, Activity activity, WebCallback callback) {
        super(activity, callback);
        this.webActivity = webActivity;
    }

    @Override
    public boolean checkUrl(String url) {
        return super.checkUrl(url);
    }
}

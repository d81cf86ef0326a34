/*
 * URL handler used by WebTipDialog; it stores the dialog and leaves every URL check to
 * JsUrlHandler's own checkUrl.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class DialogWebJsBridge extends JsUrlHandler {
    final WebTipDialog owner;

    DialogWebJsBridge(WebTipDialog dialog, Activity activity, WebCallback callback) {
        super(activity, callback);
        owner = dialog;
    }

    @Override
    public boolean checkUrl(String url) {
        return super.checkUrl(url);
    }
}

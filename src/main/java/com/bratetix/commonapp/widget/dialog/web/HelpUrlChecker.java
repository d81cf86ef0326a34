/*
 * Connects HelpTipDialog's web view to JsUrlHandler's URL handling, with the activity and the
 * dialog as WebCallback. checkUrl returns the inherited result as is.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class HelpUrlChecker extends JsUrlHandler {

    private final HelpTipDialog helpTipDialog;

    @Override
    public boolean checkUrl(String url) {
        return super.checkUrl(url);
    }

    HelpUrlChecker(HelpTipDialog helpTipDialog, Activity activity, WebCallback webCallback) {
        super(activity, webCallback);
        this.helpTipDialog = helpTipDialog;
    }
}

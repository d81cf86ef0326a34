/*
 * Hooks GuardTipDialog's web view into JsUrlHandler's URL checks, passing the host activity and
 * the dialog as WebCallback. checkUrl keeps the inherited result unchanged.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class GuardUrlChecker extends JsUrlHandler {

    private final GuardTipDialog helpTipDialog;

    @Override
    public boolean checkUrl(String url) {
        return super.checkUrl(url);
    }

    GuardUrlChecker(GuardTipDialog helpTipDialog, Activity activity, WebCallback webCallback) {
        super(activity, webCallback);
        this.helpTipDialog = helpTipDialog;
    }
}

/*
 * Plugs JsUrlHandler into H5SingleActivity and keeps a reference to the host page. The URL check
 * returns whatever the inherited shouldOverrideUrl decides.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class H5UrlCheckHelper extends JsUrlHandler {
    private final H5SingleActivity hostActivity;

    H5UrlCheckHelper(H5SingleActivity h5SingleActivity, Activity activity, WebCallback webCallback) {
        super(activity, webCallback);

        this.hostActivity = h5SingleActivity;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return super.shouldOverrideUrl(url);
    }
}

/*
 * Applies JsUrlHandler's URL check for YXTZWSHH5Activity. The parent's decision is kept as it is,
 * and each rejected URL is written to the debug log under the "checkurl" tag.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.app.Activity;
import android.util.Log;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class YXTZWSHH5UrlCheckHelper extends JsUrlHandler {
    final YXTZWSHH5Activity activity;

    YXTZWSHH5UrlCheckHelper(YXTZWSHH5Activity activity, Activity hostActivity, WebCallback callback) {
        super(hostActivity, callback);
        this.activity = activity;
    }

    @Override
    public boolean checkUrl(String url) {
        // The result comes only from the parent, so logging is the only behaviour this override
        // adds.
        boolean checked = super.checkUrl(url);
        if (!checked) {
            Log.d("checkurl", "check: " + url);
        }
        return checked;
    }
}

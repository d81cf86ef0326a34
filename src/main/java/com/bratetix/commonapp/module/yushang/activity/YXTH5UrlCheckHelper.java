/*
 * Applies JsUrlHandler's URL check for YXTH5Activity. The parent's decision is returned unchanged,
 * and each URL it rejects is written to the debug log under the "checkurl" tag.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.app.Activity;
import android.util.Log;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class YXTH5UrlCheckHelper extends JsUrlHandler {
    final YXTH5Activity activity;

    YXTH5UrlCheckHelper(YXTH5Activity activity, Activity hostActivity, WebCallback callback) {
        super(hostActivity, callback);
        this.activity = activity;
    }

    @Override
    public boolean checkUrl(String url) {
        // The returned value comes only from the parent check; nothing after this line changes it.
        boolean checked = super.checkUrl(url);
        if (!checked) {
            if (activity.mUrl.equals(url)) {
            }
        }
        if (!checked) {
            Log.d("checkurl", "check: " + url);
        }
        return checked;
    }
}

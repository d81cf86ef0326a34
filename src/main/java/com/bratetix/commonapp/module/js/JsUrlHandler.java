/*
 * Decides whether a web screen keeps an address from loading. checkUrl screens out null first,
 * then shouldOverrideUrl and handleUrl run in turn. A subclass that overrides handleUrl can fall
 * back to this version for the close link.
 */
package com.bratetix.commonapp.module.js;

import android.app.Activity;

import com.bratetix.commonbase.web.WebCallback;
import com.bratetix.tbs.js.UrlCheckHelper;

/**
 * The web screens' url check: an app link from the page ("jscall_..." in the address) is handled
 * here and not opened; screens extend it with their own links.
 */
public class JsUrlHandler extends UrlCheckHelper {
    protected Activity activity;
    protected WebCallback callback;

    public JsUrlHandler(Activity activity, WebCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean checkUrl(String url) {
        // A null url gives false without reaching handleUrl, whose contains call would throw on
        // null.
        return url != null && shouldOverrideUrl(url);
    }

    /** True when the address was taken here. */
    public boolean shouldOverrideUrl(String url) {
        return handleUrl(url);
    }

    /** The app links every page may use; a screen adds its own by overriding. */
    public boolean handleUrl(String url) {
        // The text is matched anywhere in the address, so a url that has it among query parameters
        // counts as well.
        if (url.contains("jscall_close")) {
            if (callback != null) {
                callback.onWebCloseClick();
            }
            // Returns true even when there is no callback, so the address is still kept from
            // loading.
            return true;
        }
        return false;
    }
}

/*
 * Turns on cookie acceptance in the process-wide CookieManager singleton, so it holds for every
 * WebView the app creates afterwards.
 */
package com.bratetix.commonapp.flavors;

import android.webkit.CookieManager;

/**
 * Gets the app's web pages ready at launch: they keep their cookies, so a page the user signed in
 * to stays signed in.
 */
public class WebListenerImpl {
    public static void prepare() {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}

/*
 * Bridges page script to native code. Each method carries @JavascriptInterface so that a WebView
 * exposes it, and each only forwards its arguments to the WebCallback given at construction.
 * WebView calls these methods on its own background thread, not on the main thread, so the
 * callback must not assume it runs on the UI thread.
 */
package com.bratetix.commonapp.module.js;

import android.webkit.JavascriptInterface;

import com.bratetix.commonbase.web.WebCallback;
import com.bratetix.tbs.js.JsNativeInterface;

/**
 * The object a page reaches under the "liveapp" name: each call is handed to the screen's
 * WebCallback of the same name.
 */
public class JsCallInterface extends JsNativeInterface {
    /**
     * Set once in the constructor; every bridge method forwards to it.
     */
    private final WebCallback callback;

    public JsCallInterface(WebCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onWebCallApp(String param) {
        callback.onWebCallApp(param);
    }

    @JavascriptInterface
    public void onWebCloseClick() {
        callback.onWebCloseClick();
    }

    @JavascriptInterface
    public void onGetShareUrlFromWeb(String url) {
        callback.onGetShareUrlFromWeb(url);
    }

    /**
     * The overload for pages that send a title and a description with the link; the script chooses
     * it by how many arguments it passes.
     */
    @JavascriptInterface
    public void onGetShareUrlFromWeb(String url, String title, String des) {
        callback.onGetShareUrlFromWeb(url, title, des);
    }

    @JavascriptInterface
    public void onWebGameCallSendGift(String url) {
        callback.onWebGameCallSendGift(url);
    }

    @JavascriptInterface
    public void onWebGameCallShowGift(String orderID, String url) {
        callback.onWebGameCallShowGift(orderID, url);
    }

    @JavascriptInterface
    public void onWebGameLoadComplete() {
        callback.onWebGameLoadComplete();
    }

    @JavascriptInterface
    public void onWebGameRefreshBalance(String balance) {
        callback.onWebGameRefreshBalance(balance);
    }

    @JavascriptInterface
    public void onWebGameShowResult(String result) {
        callback.onWebGameShowResult(result);
    }
}

/*
 * Callback set that a web page's host implements: sharing a URL with an optional title and
 * description, opening a screen from an Intent tagged with a from code, passing raw strings to the
 * app, closing, and web game events for gifts, load completion, balance and results.
 */
package com.bratetix.commonbase.web;

import android.content.Intent;

/**
 * What a page in a WebView asks of the screen that holds it.
 */
public interface WebCallback {
    void onGetShareUrlFromWeb(String url);

    void onGetShareUrlFromWeb(String url, String title, String des);

    void onGoToActivity(int from, Intent intent);

    void onWebCallApp(String result);

    void onWebCloseClick();

    void onWebGameCallSendGift(String url);

    void onWebGameCallShowGift(String orderID, String url);

    void onWebGameLoadComplete();

    void onWebGameRefreshBalance(String balance);

    void onWebGameShowResult(String result);
}

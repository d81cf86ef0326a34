/*
 * Screen base that is both a click listener and the receiver of web page callbacks (share links,
 * screen jumps, and game gift, balance and result events), so any subclass can be passed wherever
 * either one is expected.
 */
package com.bratetix.commonbase.activity.base;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonbase.activity.abs.AbsActivity;
import com.bratetix.commonbase.web.WebCallback;

/**
 * activity基类
 */
public abstract class BaseActivity extends AbsActivity implements View.OnClickListener, WebCallback {
    /**
     * Every listener and web callback here is a no-op, so subclasses override only the events they
     * handle.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGetShareUrlFromWeb(String url) {

    }

    /**
     * Separate from the one-argument form: a page that uses this form reaches only this override.
     */
    @Override
    public void onGetShareUrlFromWeb(String url, String title, String des) {

    }

    @Override
    public void onGoToActivity(int from, Intent intent) {

    }

    @Override
    public void onWebCallApp(String result) {

    }

    @Override
    public void onWebCloseClick() {

    }

    @Override
    public void onWebGameCallSendGift(String url) {

    }

    @Override
    public void onWebGameCallShowGift(String orderID, String url) {

    }

    @Override
    public void onWebGameLoadComplete() {

    }

    @Override
    public void onWebGameRefreshBalance(String balance) {

    }

    @Override
    public void onWebGameShowResult(String result) {

    }
}

/*
 * Supplies GuardTipDialog's web view with a request sign, while onLoadUrl keeps WebListener's own
 * behaviour.
 */
package com.bratetix.commonapp.widget.dialog.web;

import com.bratetix.commonapp.util.HttpHelper;

import lib.util.DateUtil;

import com.bratetix.tbs.listener.WebListener;

class GuardWebListener extends WebListener {
    private final GuardTipDialog helpTipDialog;

    GuardWebListener(GuardTipDialog helpTipDialog) {
        this.helpTipDialog = helpTipDialog;
    }

    /**
     * Encrypts the current UTC time in milliseconds, as a decimal string, with HttpHelper.key. For
     * example, 1234567 ms is encrypted as "1234567", so each call gives a time-dependent value.
     */
    @Override
    public String getSign() {
        return HttpHelper.encrypt(String.valueOf(DateUtil.getCurrentUtcMS()), HttpHelper.key);
    }


    @Override
    public void onLoadUrl(String url) {
        super.onLoadUrl(url);
    }
}

/*
 * Handles the asynchronous horse-list reply by letting ZuoJiaManager parse and cache it, then
 * posts the shared notify event even when parsing failed; network failures show an error on the
 * stored activity.
 */
package com.bratetix.commonapp.module.zuojia;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ZuoJiaListCallback extends SimpleCallback {

    final ZuoJiaManager owner;

    ZuoJiaListCallback(ZuoJiaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        owner.parseHorseList(call, owner.activity, response);
        EventBus.getDefault().post(owner.notifyData);
    }
}

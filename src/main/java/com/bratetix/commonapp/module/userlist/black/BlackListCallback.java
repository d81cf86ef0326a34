/*
 * Turns the reply to a list request into a list of BlackUserItem and hands it to the manager to
 * post. A failed request posts a null list, which applyPageResult treats as an empty page.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.bratetix.commonapp.pojo.user.black.BlackUserItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class BlackListCallback extends SimpleCallback {
    final BlackListManager manager;
    BlackListCallback(BlackListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(CallMessage callMessage, Throwable throwable) {
        manager.publishList(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        ArrayList<BlackUserItem> list = manager.parseList(callMessage, result);
        manager.publishList(list);
    }
}

/*
 * Passes a dynamic list response to DynamicRepository.updateDynamicLists. A network failure passes
 * null. On success the raw body goes to parseDynamicListStatic, and whatever list that returns is
 * passed on unchanged.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class DynamicListCallback extends SimpleCallback {
    final DynamicRepository presenter;

    DynamicListCallback(DynamicRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        presenter.updateDynamicLists(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        ArrayList<DynamicItem> list = DynamicRepository.parseDynamicListStatic(presenter, callMessage, json);
        presenter.updateDynamicLists(list);
    }
}

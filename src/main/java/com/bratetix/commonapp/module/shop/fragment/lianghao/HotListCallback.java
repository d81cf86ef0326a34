/*
 * Feeds the list request's outcome into HotListHelper.publish: the parsed list on a reply, or null
 * on a network failure, so publish must accept both.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class HotListCallback extends SimpleCallback {

    final HotListHelper helper;

    HotListCallback(HotListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable t) {
        helper.publish(null);
    }

    @Override
    public void onResult(CallMessage message, String response) {
        helper.publish(helper.parseList(message, response));
    }
}

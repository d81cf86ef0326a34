/*
 * Turns the VIP list reply into the helper's shared VipListData and publishes it on the default
 * EventBus. On success (api_code "200") the data and type lists are copied in. A network error,
 * any other code or a parse failure sets both lists to null, so subscribers read null lists as
 * failure. onError and onResponse each post the same object once.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.vip.VipListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class VipListCallback extends SimpleCallback {
    final VipHelper helper;

    VipListCallback(VipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError(CallMessage call, Throwable e) {
        // Both lists are nulled so a list from an earlier successful load is not reported again as
        // current.
        helper.vipListData.vips = null;
        helper.vipListData.viptypes = null;
        EventBus.getDefault().post(helper.vipListData);
    }

    @Override
    public void onResponse(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            VipListResponse response = gson.fromJson(result, VipListResponse.class);
            if (response.getApi_code().equals("200")) {
                helper.vipListData.vips = response.data;
                helper.vipListData.viptypes = response.type;
            } else {
                helper.vipListData.vips = null;
                helper.vipListData.viptypes = null;
            }
        } catch (Exception e) {
            helper.vipListData.vips = null;
            helper.vipListData.viptypes = null;
            HttpHelper.getInstance(helper.application).handleJsonError(call, result);
        }
        // Sits outside the try, so the post happens after success and after either kind of
        // failure.
        EventBus.getDefault().post(helper.vipListData);
    }
}

/*
 * Fills the requester's listData from the guard-list reply and posts it on EventBus in every case.
 * On network failure, a non-"200" api_code or an unparsable reply, the shouhus, jianxi and tianshi
 * fields are set to null, so subscribers tell failure from success by those nulls. It relies on
 * requestGuardList having created listData before sending.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouhu.ShouHuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;

// 获取守护列表
class ShouHuListCallback extends lib.okhttp.simple.SimpleCallback {
    final ShouHuBuyRequester host;

    ShouHuListCallback(ShouHuBuyRequester host) {
        this.host = host;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // No progress is closed here; requestGuardList never opens one.
        host.listData.shouhus = null;
        host.listData.jianxi = null;
        host.listData.tianshi = null;
        org.greenrobot.eventbus.EventBus.getDefault().post(host.listData);
    }

    @Override
    public void onResult(CallMessage callMessage, String result) {
        try {
            ShouHuListResponse response = new Gson().fromJson(result, ShouHuListResponse.class);
            if (response.getApi_code().equals("200")) {
                host.listData.shouhus = response.data;
                host.listData.jianxi = response.jianxi;
                host.listData.tianshi = response.tianshi;
            } else {
                host.listData.shouhus = null;
                host.listData.jianxi = null;
                host.listData.tianshi = null;
            }
        } catch (Exception e) {
            host.listData.shouhus = null;
            host.listData.jianxi = null;
            host.listData.tianshi = null;
            // The raw reply goes to handleJsonError only on a parse error; a non-200 code counts
            // as a well-formed reply.
            HttpHelper.getInstance(host.application).handleJsonError(callMessage, result);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(host.listData);
    }
}

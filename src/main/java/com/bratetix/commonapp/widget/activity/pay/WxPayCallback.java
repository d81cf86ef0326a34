/*
 * Turns the server's WeChat order reply into a WeChat SDK request sent through the activity's
 * shared WXApi. The reply is parsed into WxPayResponse, and a non-"200" api code shows the server
 * message. Otherwise the API client is created and registered once with the reply's appid. Then
 * either a mini-program launch or a regular PayReq is sent, chosen by isProgramPay. Parse errors
 * show a JSON error and record the call, while network failures are ignored.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class WxPayCallback extends SimpleCallback {
    final PayChooseActivity activity;

    WxPayCallback(PayChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CallMessage callMessage, String t) {
        try {
            WxPayResponse response = new Gson().fromJson(t, WxPayResponse.class);
            if (!response.getApi_code().equals("200")) {
                this.activity.showApiError(response.getApi_msg());
            } else {
                // WXApi lives on the activity and is reused, so later replies keep the appid from
                // whichever reply first created it.
                if (this.activity.WXApi == null) {
                    this.activity.WXApi = WXAPIFactory.createWXAPI(this.activity, response.appid);
                    this.activity.WXApi.registerApp(response.appid);
                }
                // Payment through a WeChat mini program instead of the regular pay request
                if (response.isProgramPay()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = response.originalId;
                    req.path = response.path;
                    this.activity.WXApi.sendReq(req);
                    return;
                }
                // Every PayReq field is copied unchanged from the server reply, and the app adds
                // no values of its own.
                PayReq req2 = new PayReq();
                req2.appId = response.appid;
                req2.partnerId = response.partnerid;
                req2.prepayId = response.prepayid;
                req2.nonceStr = response.noncestr;
                req2.timeStamp = response.timestamp;
                req2.packageValue = response.packageValue;
                req2.sign = response.sign;
                this.activity.WXApi.sendReq(req2);
            }
        } catch (Exception e) {
            this.activity.showJsonError();
            HttpHelper.getInstance(this.activity.getApplication()).recordError(callMessage, t);
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }
}

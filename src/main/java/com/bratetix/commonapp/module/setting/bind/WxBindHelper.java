/*
 * Sends a type "4" bind request built from the SDK login's openid, name, access token and extra
 * id, with the reply handled by WxBindCallback. No input checks or in-progress guard apply, so
 * each call posts status 0 and sends a request.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.app.Application;

import com.bratetix.commonapp.api.NetConfig;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class WxBindHelper {

    Application application;
    WxBindData statusData;
    String nick;
    public WxBindHelper(Application application) {
        this.application = application;
        statusData = new WxBindData();
    }

    public void bindWx(String openid, String nick, String access_token, String other) {
        statusData.status = 0;
        // Kept so the callback can use it when the reply carries no name.
        this.nick = nick;
        EventBus.getDefault().post(statusData);
        RequestParam param = new HttpHelper.RequestParams();
        param.add("type", "4");
        param.add("external_uid", openid);
        param.add("external_name", nick);
        param.add("token", access_token);
        param.add("other", other);

        HttpHelper.get(application).post(NetConfig.apiUrl + "v4/users/bind?", param, new WxBindCallback(this));
    }
}

/*
 * Checks the phone number and code, then posts a type "1" bind request whose reply
 * MobileBindCallback handles; progress is reported by reposting one MobileBindData instance on the
 * EventBus.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.NetConfig;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class MobileBindHelper {
    /**
     * True means idle: bindMobile proceeds only while it is true, sets it to false while a request
     * is out, and the callback sets it back.
     */
    boolean requesting;
    Application application;
    MobileBindData statusData;
    String mobile;

    public MobileBindHelper(Application application) {
        this.application = application;
        requesting = true;
        statusData = new MobileBindData();
    }

    public void bindMobile(String mobile, String code) {
        if (!requesting) {
            return;
        }
        // Stored before the checks so the callback can fall back to it when the server returns no
        // name.
        this.mobile = mobile;
        if (StringUtil.isEmptyOrNull(mobile)) {
            statusData.status = 5;
            EventBus.getDefault().post(statusData);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            // An empty number or code posts status 5 or 7 and returns without changing requesting,
            // so the user can correct the input and submit again.
            statusData.status = 7;
            EventBus.getDefault().post(statusData);
            return;
        }
        requesting = false;
        statusData.status = 0;
        EventBus.getDefault().post(statusData);
        RequestParam param = new HttpHelper.RequestParams();
        param.add("type", "1");
        param.add("external_uid", mobile);
        param.add("external_name", mobile);
        param.add("token", code);

        HttpHelper.get(application).post(NetConfig.apiUrl + "v4/users/bind?", param, new MobileBindCallback(this));

    }
}

/*
 * Checks the reset form and sends it to the server's reset-pwd endpoint, reporting each step by
 * mutating one PwdData and posting it. Checks run in order: mobile, code, password, confirmation,
 * then match. The first failure posts its status and stops, so with an empty mobile and an empty
 * code only status 5 is seen.
 */
package com.bratetix.commonapp.module.login.password.forget;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ForgetPwdHelper {
    Application app;
    PwdData statusData;
    /**
     * True when no request is in flight. It is cleared before the request and set back by
     * ForgetCallback, which lets repeated taps be dropped.
     */
    boolean idle;

    public ForgetPwdHelper(Application application) {
        this.app = application;
        idle = true;
        statusData = new PwdData();
    }

    public void resetPassword(String mobile, String code, String pwd, String pwd_confirm) {
        // ignore while a request is still running
        if (!idle) {
            return;
        }

        if (StringUtil.isEmptyOrNull(mobile)) {
            statusData.status = 5;
            EventBus.getDefault().post(statusData);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            statusData.status = 7;
            EventBus.getDefault().post(statusData);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            statusData.status = 8;
            EventBus.getDefault().post(statusData);
            return;
        }

        if (TextUtils.isEmpty(pwd_confirm)) {
            // An empty confirmation reuses status 8, giving the same tip as an empty password.
            statusData.status = 8;
            EventBus.getDefault().post(statusData);
            return;
        }

        if (!pwd.equals(pwd_confirm)) {
            statusData.status = 6;
            EventBus.getDefault().post(statusData);
            return;
        }

        idle = false;
        statusData.status = 0;
        EventBus.getDefault().post(statusData);

        RequestParam params = new HttpHelper.RequestParams();

        params.put("mobile", mobile);
        params.put("password", pwd);
        params.put("code", code);

        HttpHelper.getInstance(app).post(UrlConfig.baseUrl + "v4/users/reset-pwd?", params, new ForgetCallback(this));


    }
}

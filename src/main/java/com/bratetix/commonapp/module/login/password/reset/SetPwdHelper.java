/*
 * Checks a new password and its confirmation, then posts the password to the set-pwd endpoint,
 * reporting through one PwdData instance that it mutates and posts on EventBus. Only the password
 * is sent; for "abc" and "abd" the mismatch check posts 6 and no request is made.
 */
package com.bratetix.commonapp.module.login.password.reset;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class SetPwdHelper {
    Application app;
    PwdData statusData;
    /**
     * Stays false from the start of a request until ResetCallback sets it back, so calls in
     * between return without posting anything.
     */
    boolean idle;

    public SetPwdHelper(Application application) {
        this.app = application;
        idle = true;
        statusData = new PwdData();
    }

    public void setPassword(String pwd, String pwd_confirm) {
        // ignore while a request is still running
        if (!idle) {
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            statusData.status = 8;
            EventBus.getDefault().post(statusData);
            return;
        }

        if (TextUtils.isEmpty(pwd_confirm)) {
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

        params.put("password", pwd);

        HttpHelper.getInstance(app).post(UrlConfig.baseUrl + "v4/users/set-pwd?", params, new ResetCallback(this));


    }
}

/*
 * Validates the registration form and, if every check passes, sends a registration request over
 * HTTP. Each outcome is reported by setting a status code on one shared RegistData and posting it
 * on the default EventBus, so the screen learns of results by subscribing rather than from return
 * values. The server reply goes to a RegistLoginCallback that is given this presenter.
 */
package com.bratetix.commonapp.module.login.regist;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.login.login.LoginHelper;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RegistPresenter {
    /**
     * Gate against repeat submits: it starts true and is cleared just before the request is sent,
     * so later calls return at once without posting anything.
     */
    boolean canSubmit;
    /**
     * One event object reused for every post; only its status field is overwritten each time.
     */
    RegistData registData;
    Application application;


    LoginHelper loginCallback;

    public RegistPresenter(Application application) {
        this.application = application;
        canSubmit = true;
        registData = new RegistData();
    }


    public void submit(String inputphone, String inputyzm, String inputpswd, String inputpswdconfirm) {
        if (!canSubmit) {
            return;
        }

        // Checks run in a fixed order and stop at the first failure, so an empty phone and an
        // empty code together post only status 5.
        if (StringUtil.isEmptyOrNull(inputphone)) {
            registData.status = 5;//手机号不能为空
            EventBus.getDefault().post(registData);
            return;
        }

        if (TextUtils.isEmpty(inputyzm)) {
            registData.status = 7;//验证码不能为空
            EventBus.getDefault().post(registData);
            return;
        }

        if (TextUtils.isEmpty(inputpswd)) {
            registData.status = 8;//密码不能为空
            EventBus.getDefault().post(registData);
            return;
        }

        // An empty confirmation reports the same status 8 as an empty password.
        if (TextUtils.isEmpty(inputpswdconfirm)) {
            registData.status = 8;//密码不能为空
            EventBus.getDefault().post(registData);
            return;
        }

        if (!inputpswd.equals(inputpswdconfirm)) {
            registData.status = 6;//密码不一致
            EventBus.getDefault().post(registData);
            return;
        }
        canSubmit = false;
        registData.status = 0;//正在提交
        EventBus.getDefault().post(registData);

        // The phone number fills both external_uid and external_name, and the verification code is
        // sent as token.
        RequestParam params = new HttpHelper.RequestParams();
        params.add("type", "1");
        params.add("external_uid", inputphone);
        params.add("external_name", inputphone);
        params.add("password", inputpswd);
        params.add("token", inputyzm);
        HttpHelper.getDefault(application).sendRequest(UrlConfig.baseUrl + "v4/users/oauth?", params, new RegistLoginCallback(this));
    }

}

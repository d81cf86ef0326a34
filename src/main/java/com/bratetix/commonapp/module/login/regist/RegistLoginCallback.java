/*
 * Handles the HTTP response of the registration request for RegistPresenter. Each outcome is
 * written into the presenter's shared registData and posted over EventBus, and canSubmit is reset
 * so the form can be sent again. Api code "200" hands the parsed response to LoginHelper with
 * login type "1" and reports 4 if saving succeeds, 2 if not. Other codes report 3 with the server
 * message, a network failure reports 1 and a parse exception reports 2.
 */
package com.bratetix.commonapp.module.login.regist;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.login.login.LoginHelper;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class RegistLoginCallback extends HttpCallback {

    final RegistPresenter registHelper;

    RegistLoginCallback(RegistPresenter registHelper) {
        this.registHelper = registHelper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        registHelper.canSubmit = true;
        registHelper.registData.status = 1;
        EventBus.getDefault().post(registHelper.registData);
    }

    @Override
    public void onResponse(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            LoginResponse response = gson.fromJson(result, LoginResponse.class);
            if (response.getApi_code().equals("200")) {
                // LoginHelper is created on the first successful response with the application
                // context and kept on the presenter for later ones.
                if (registHelper.loginCallback == null) {
                    registHelper.loginCallback = new LoginHelper(registHelper.application);
                }
                registHelper.loginCallback.setLoginType("1");
                if (registHelper.loginCallback.saveLoginResult(response, false)) {
                    registHelper.registData.status = 4;
                    EventBus.getDefault().post(registHelper.registData);
                } else {
                    registHelper.registData.status = 2;
                    EventBus.getDefault().post(registHelper.registData);
                }
            } else {
                registHelper.registData.status = 3;
                registHelper.registData.msg = response.getMsg();
                EventBus.getDefault().post(registHelper.registData);
            }
        } catch (Exception e) {
            registHelper.registData.status = 2;
            EventBus.getDefault().post(registHelper.registData);
            HttpHelper.getInstance(registHelper.application).handleParseError(call,result);
        }

        // Reset after the try block so that both normal outcomes and parse failures allow another
        // submit.
        registHelper.canSubmit = true;
    }
}

/*
 * Handles the reply to the password login started by LoginHelper.loginByPassword and posts the
 * helper's shared loginData on EventBus with the result. Status 1 means a network failure and 2 an
 * unparsable body. Status 3 carries the server message for a rejected login or a failed save.
 * Status 4 is posted once saveLoginResult has stored the token and user id.
 */
package com.bratetix.commonapp.module.login.login;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class LoginCallback extends SimpleCallback {
    final LoginHelper helper;

    LoginCallback(LoginHelper loginHelper) {
        this.helper = loginHelper;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.helper.loginData.status = 1;
        EventBus.getDefault().post(this.helper.loginData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            LoginResponse loginResponse = new Gson().fromJson(result, LoginResponse.class);
            if (loginResponse.getApi_code().equals("200")) {
                // A "200" reply counts as success only after saveLoginResult stores the session
                // and queues the user query. If that throws, it returns false and the server
                // message is shown as an API error.
                if (this.helper.saveLoginResult(loginResponse, true)) {
                    this.helper.loginData.status = 4;
                    EventBus.getDefault().post(this.helper.loginData);
                    return;
                }
                this.helper.loginData.status = 3;
                this.helper.loginData.msg = loginResponse.getMsg();
                EventBus.getDefault().post(this.helper.loginData);
                return;
            }
            this.helper.loginData.status = 3;
            this.helper.loginData.msg = loginResponse.getMsg();
            EventBus.getDefault().post(this.helper.loginData);
        } catch (Exception e) {
            // A null parse result or a missing api code makes the calls above throw and ends here
            // as status 2.
            this.helper.loginData.status = 2;
            EventBus.getDefault().post(this.helper.loginData);
            HttpHelper.getInstance(this.helper.application).handleJsonError(callMessage, result);
        }
    }
}

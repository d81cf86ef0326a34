/*
 * Handles the reply to the request sent by LoginHelper.loadAliLoginString, writes the outcome into
 * the helper's shared loginData, and posts that same object on the default EventBus. A network
 * failure sets status 1 and an unparsable body sets 2. A non-"200" api code sets 3 with the server
 * message, and success sets 7 with loginstring copied into alistring.
 */
package com.bratetix.commonapp.module.login.login;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.login.AliLoginRequestResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class AliLoginCallback extends SimpleCallback {
    final LoginHelper helper;

    AliLoginCallback(LoginHelper loginHelper) {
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
            AliLoginRequestResponse aliLoginRequestResponse = new Gson().fromJson(result, AliLoginRequestResponse.class);
            // If the body parses to null or has no api code, the call here throws and the catch
            // reports status 2.
            if (aliLoginRequestResponse.getApi_code().equals("200")) {
                this.helper.loginData.status = 7;
                this.helper.loginData.alistring = aliLoginRequestResponse.loginstring;
                EventBus.getDefault().post(this.helper.loginData);
                return;
            }
            this.helper.loginData.status = 3;
            this.helper.loginData.msg = aliLoginRequestResponse.getMsg();
            EventBus.getDefault().post(this.helper.loginData);
        } catch (Exception e) {
            // Status 2 is posted before handleJsonError runs, so subscribers hear of the parse
            // failure first.
            this.helper.loginData.status = 2;
            EventBus.getDefault().post(this.helper.loginData);
            HttpHelper.getInstance(this.helper.application).handleJsonError(callMessage, result);
        }
    }
}

/*
 * Handles the reply to ZuoJiaRequestHelper.buyHorse. Code "200" shows the api message as a success
 * and reloads the list through requestMyHorses; any other code shows it as an error. A parse
 * failure shows a json error and passes the raw body to HttpHelper.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class BuyHorseCallback extends SimpleCallback {

    final ZuoJiaRequestHelper helper;

    BuyHorseCallback(ZuoJiaRequestHelper myZuoJiaListHelper) {
        this.helper = myZuoJiaListHelper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        helper.activity.showNetException();
        helper.activity.dismissProgress();
    }

    @Override
    public void onResponse(CallMessage call, String s) {
        try {
            ResponseResult result = new Gson().fromJson(s, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                helper.activity.showApiSuccess(result.getApi_msg());
                // The reloaded list comes back later as a MyZuoJiaListData event from
                // MyHorseCallback, not here.
                helper.requestMyHorses();
            } else {
                helper.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            HttpHelper.getInstance(helper.application).handleJsonError(call, s);
        }
        // Progress is hidden on every onResponse path.
        helper.activity.dismissProgress();
    }
}

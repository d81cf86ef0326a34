/*
 * Sends the two requests of this sign flow, each a POST to the room endpoint with module sign and
 * a type of sign or info. signIn stores the calling activity so SignRequestCallback can show
 * errors on it, and lazily creates signData. querySignInfo lazily creates checkSignData for
 * SignInfoCallback to fill. Results reach other code only as those objects posted on the event
 * bus.
 */
package com.bratetix.commonapp.module.sign.newsign;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

public class SignManager {

    BaseActivity activity;

    Application application;
    SignData signData;
    CheckSignData checkSignData;

    public SignManager(Application application) {
        this.application = application;
    }

    public void signIn(BaseActivity activity) {
        // Created once and reused, so every successful sign posts the same SignData instance.
        if (signData == null) {
            signData = new SignData();
        }
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setModule("sign");
        params.put("type", "sign");
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "ajax/room.php?", params, new SignRequestCallback(this));
    }

    public void querySignInfo() {
        if(checkSignData==null){
            checkSignData=new CheckSignData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setModule("sign");
        params.put("type", "info");
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "ajax/room.php?", params, new SignInfoCallback(this));

    }
}

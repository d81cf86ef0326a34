/*
 * Parses the about-list response with Gson and writes the rows into the helper's shared
 * detailData, then posts that object on the default EventBus. Both onFailure and onSuccess end in
 * exactly one post, so a subscriber always hears back.
 */
package com.bratetix.commonapp.module.setting.about;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.setting.about.AboutItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Answers the about page list request: always posts helper.detailData, with list null on failure.
 */
class VerifyTipClickListener extends HttpCallback {
    final AboutDetailHelper helper;

    VerifyTipClickListener(AboutDetailHelper helper) {
        this.helper = helper;
    }

    /**
     * Gson fills data from the JSON field of the same name, and api_code comes from
     * ResponseResult.
     */
    static class AboutListResponse extends ResponseResult {
        ArrayList<AboutItem> data;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable error) {
        helper.detailData.list = null;
        EventBus.getDefault().post(helper.detailData);
    }

    @Override
    public void onSuccess(CallMessage msg, String result) {
        try {
            AboutListResponse response = new Gson().fromJson(result, AboutListResponse.class);
            // Only api_code "200" keeps the rows. Any other code, such as "500", posts null, the
            // same as a network failure.
            helper.detailData.list = "200".equals(response.getApi_code()) ? response.data : null;
        } catch (Exception e) {
            // An empty body makes Gson return null, so the NullPointerException from response
            // lands here too. Malformed JSON is reported through HttpHelper before the post below.
            helper.detailData.list = null;
            HttpHelper.getInstance(helper.application).onJsonError(msg, result);
        }
        // This post sits outside the try, so a parse failure still notifies the screen.
        EventBus.getDefault().post(helper.detailData);
    }
}

/*
 * Turns an HTTP callback into an EventBus post: onFailure and onSuccess both write into
 * requester.listData and post that same object, so each callback posts once. The object is shared
 * and reused, so a later response overwrites list in the object an earlier receiver may still
 * hold.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the my pretty numbers list response. Every outcome posts the shared listData; a null
 * list stands for failure, a non-200 code or unparsable JSON.
 */
class GameChooseListener extends HttpListener {

    final LiangHaoRequester requester;

    GameChooseListener(LiangHaoRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable e) {
        requester.listData.list = null;
        EventBus.getDefault().post(requester.listData);
    }

    @Override
    public void onSuccess(CallMessage msg, String json) {
        try {
            MyLiangHaoResponse hr = new Gson().fromJson(json, MyLiangHaoResponse.class);
            // Only api_code "200" keeps hr.data; for example "500" posts a null list. A null
            // api_code or a null hr throws here and ends in the catch.
            requester.listData.list = hr.getApi_code().equals("200") ? hr.data : null;
        } catch (Exception e) {
            requester.listData.list = null;
        }
        // This post sits after the try, so both the parsed path and the failed path send the
        // event.
        EventBus.getDefault().post(requester.listData);
    }
}

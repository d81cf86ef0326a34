/*
 * Turns the reply to requestMyHorses into the helper's shared MyZuoJiaListData and posts it on
 * EventBus. Every outcome posts: the list holds the data on code "200", and is null after a
 * network failure, another code or a parse error. The activity therefore always gets an event that
 * ends its refresh.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class MyHorseCallback extends SimpleCallback {

    final ZuoJiaRequestHelper helper;

    MyHorseCallback(ZuoJiaRequestHelper myZuoJiaListHelper) {
        this.helper = myZuoJiaListHelper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // The activity treats a null list like an empty one and shows its placeholder entry.
        helper.listData.list = null;
        EventBus.getDefault().post(helper.listData);
    }

    @Override
    public void onResponse(CallMessage call, String json) {
        try {
            MyHorseResponse myHorseResponse = new Gson().fromJson(json, MyHorseResponse.class);
            if (myHorseResponse.getApi_code().equals("200")) {
                ArrayList<MyHorseItem> list = myHorseResponse.data;
                helper.listData.list = list;
            } else {
                helper.listData.list = null;
            }
        } catch (Exception e) {
            helper.listData.list = null;
        }

        // The same listData object is posted each time, with only its list replaced.
        EventBus.getDefault().post(helper.listData);
    }
}

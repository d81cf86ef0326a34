/*
 * Turns the server's reply to a cloud music list or search request into the helper's shared
 * CloudListData and posts that object on the default EventBus. Every outcome posts an event. A
 * failure or a non-"200" api_code leaves list null, and a reply that cannot be parsed also reports
 * the raw text through HttpHelper.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.music.MusicListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class CloudListCallback extends HttpCallback {
    /**
     * The helper whose listData is filled and posted. Its type field was set by the call that sent
     * this request, so subscribers can tell list replies from search replies.
     */
    final CloudListHelper helper;

    CloudListCallback(CloudListHelper cloudListHelper) {
        helper = cloudListHelper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        super.onFailure(message, throwable);
        helper.listData.list = null;
        EventBus.getDefault().post(helper.listData);
    }

    @Override
    public void onSucceed(CallMessage message, String result) {
        super.onSucceed(message, result);

        try {
            MusicListResponse jsonBean = new Gson().fromJson(result, MusicListResponse.class);
            // Any exception from parsing or from reading the parsed object lands in the catch
            // below, which clears the list instead of keeping the previous page.
            if (jsonBean.getApi_code().equals("200")) {
                helper.listData.list = jsonBean.data;
            } else {
                helper.listData.list = null;
            }
        } catch (Exception e) {
            helper.listData.list = null;
            HttpHelper.getInstance(helper.application).reportParseError(message, result);
        }
        EventBus.getDefault().post(helper.listData);
    }
}

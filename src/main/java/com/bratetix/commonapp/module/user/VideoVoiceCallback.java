/*
 * Ends each reply or failure by calling owner.updateVideoVoice once: with the reply's data when
 * api_code is "200", or with null after a failed call, any other code or a parse error, which is
 * also logged. The base class hooks run first.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class VideoVoiceCallback extends SimpleCallback {
    final UserRequestManager owner;

    VideoVoiceCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        super.onFailure(callMessage, e);
        owner.updateVideoVoice(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        // Starts as null, so every path that does not reach a "200" reply passes null on.
        VideoVoiceData data = null;
        try {
            Gson g = new Gson();
            VideoVoiceResponse response = g.fromJson(result, VideoVoiceResponse.class);
            if (response.getApi_code().equals("200")) {
                data = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);//无网络或服务器数据错误写log
        }
        owner.updateVideoVoice(data);
    }
}

/*
 * Handles the create-room HTTP reply for VoiceCallActivity. A failure shows a network error and
 * finishes the activity. A success parses CreateOwtResponse, stores its id as mRoomNumber, queues
 * JoinRoomTask through runAbsHandler and sends the invite. Any exception while parsing or using
 * the reply takes the JSON-error path and finishes. hasCreateRoom becomes true on every path,
 * failures included.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.CreateOwtResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CreateRoomCallback extends HttpCallback {

    final VoiceCallActivity activity;

    CreateRoomCallback(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailResponse(CallMessage call_method, Throwable e) {
        super.onFailResponse(call_method, e);
        activity.showNetException();
        activity.finish();
        activity.hasCreateRoom = true;
    }

    @Override
    public void onSucessResponse(CallMessage call_method, String json) {
        super.onSucessResponse(call_method, json);
        try {
            CreateOwtResponse response = new Gson().fromJson(json, CreateOwtResponse.class);
            activity.mRoomNumber = response.id;

            activity.runAbsHandler(new JoinRoomTask(this));
            activity.sendInvite();
        } catch (Exception e) {
            activity.showJsonError();
            activity.finish();
        }
        activity.hasCreateRoom = true;
    }
}

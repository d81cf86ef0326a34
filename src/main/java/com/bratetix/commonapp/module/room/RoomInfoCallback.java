/*
 * Parses the room-info reply into a RoomInfo and hands it to PlayLiveActivity.onGetRoomInfo,
 * dismissing the progress indicator on every outcome. A network failure ends the activity after a
 * network message. A body that can't be parsed ends it after a JSON error message and after saving
 * the bad response through HttpHelper.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

 class RoomInfoCallback extends SimpleCallback {
    final PlayLiveActivity activity;

    RoomInfoCallback(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        activity.dismissProgress();
        activity.showNetException();
        activity.finish();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        activity.dismissProgress();
        try {
            Gson gson = new Gson();
            RoomInfo mRoomInfo = gson.fromJson(response, RoomInfo.class);
            // rtcroom does not come from this reply. It is overwritten with the activity's
            // mOwtRoomId, which CreateOwtCallback stores before it calls getRoomInfo.
            mRoomInfo.rtcroom = activity.mOwtRoomId;
            activity.onGetRoomInfo(mRoomInfo);
        } catch (Exception e) {
            activity.showJsonError();
            HttpHelper.get(activity.getApplication()).saveBadResponse(message, response);
            activity.finish();
        }
    }
}

/*
 * Loads room details for WatchLiveActivity. It dismisses the progress indicator, parses the body
 * as RoomInfo and hands the result to onGetRoomInfo. A network failure or parse error shows an
 * error and finishes the activity.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;
import lib.util.StringUtil;

class RoomInfoCallback2 extends HttpListener {

    final WatchLiveActivity activity;

    RoomInfoCallback2(WatchLiveActivity watchLiveActivity) {
        this.activity = watchLiveActivity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
        activity.finishReal();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        activity.dismissProgress();
        try {
            Gson gson = new Gson();
            RoomInfo info = gson.fromJson(result, RoomInfo.class);
            // room_bottom and room_top are cleared when they equal the current room number, so
            // neither field refers to the room already shown. For example, with mRoomNumber
            // "1001", a room_top of "1001" becomes null and "1002" is kept.
            if (!StringUtil.isEmptyOrNull(info.room_bottom)) {
                if (activity.mRoomNumber.equals(info.room_bottom)) {
                    info.room_bottom = null;
                }
            }

            if (!StringUtil.isEmptyOrNull(info.room_top)) {
                if (activity.mRoomNumber.equals(info.room_top)) {
                    info.room_top = null;
                }
            }

            activity.onGetRoomInfo(info);
        } catch (Exception e) {
            activity.showJsonError();
            HttpHelper.getInstance(activity.getApplication()).onJsonError(callMessage, result);
            activity.finishReal();
        }
    }
}

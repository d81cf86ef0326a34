/*
 * Resolves a room number for a RoomRequester. On success the reply's "roomnumber" is written into
 * the host's requestRoomData, and that object is posted on the default EventBus for its
 * subscribers. A network failure shows a message through the host activity. Malformed JSON shows a
 * JSON error and saves the bad response.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class RoomNumberCallback extends SimpleCallback {
    final RoomRequester host;

    RoomNumberCallback(RoomRequester host) {
        this.host = host;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        host.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String roomNumber = jsonObject.optString("roomnumber");
            // optString gives "" when the field is absent, and "0" is handled the same way. Both
            // mean no room, so only a short toast appears and nothing is posted.
            if (!StringUtil.isEmptyOrNull(roomNumber) && !"0".equals(roomNumber)) {
                host.requestRoomData.roomnumber = roomNumber;
                EventBus.getDefault().post(host.requestRoomData);
            } else {
                host.activity.showToastShort(host.activity.getResources().getString(R.string.room_pwd_noroom_tip));
            }
        } catch (JSONException e) {
            host.activity.showJsonError();
            HttpHelper.get(host.application).saveBadResponse(message, response);
        }
    }
}

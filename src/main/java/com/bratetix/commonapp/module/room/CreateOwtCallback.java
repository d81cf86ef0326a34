/*
 * Stores the id from a JSON reply on the PlayLiveActivity as mOwtRoomId, then asks the activity
 * for room info. Success and failure both end in getRoomInfo, so room loading goes ahead even when
 * no id arrives.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.CreateOwtResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class CreateOwtCallback extends SimpleCallback {
    final PlayLiveActivity activity;

    CreateOwtCallback(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        super.onFailure(message, exception);
        activity.getRoomInfo();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        super.onSuccess(message, response);
        // A body that fails to parse is dropped silently. mOwtRoomId then keeps its earlier value,
        // and RoomInfoCallback copies that value into the room info.
        try {
            Gson gson = new Gson();
            CreateOwtResponse createOwtResponse = gson.fromJson(response, CreateOwtResponse.class);
            activity.mOwtRoomId = createOwtResponse.id;
        } catch (Exception e) {

        }
        activity.getRoomInfo();
    }
}

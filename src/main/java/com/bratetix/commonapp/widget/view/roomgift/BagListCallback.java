/*
 * Turns a bag-list HTTP response into gift-panel state. When the parsed api_code is "200", it
 * hands the data to the owning RoomGiftRL, marks the bag as loaded, and posts the RL's bagListData
 * on the default EventBus. Request failures and parse exceptions produce no callback or event.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.gift.BagListResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class BagListCallback extends SimpleCallback {

    final RoomGiftRL giftRoomRL;

    BagListCallback(RoomGiftRL rl) {
        this.giftRoomRL = rl;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {

    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            BagListResponse bagListResponse = new Gson().fromJson(result, BagListResponse.class);
            // A null body or a missing api_code throws here and is caught below, so no event is
            // posted.
            if (bagListResponse.getApi_code().equals("200")) {
                giftRoomRL.zipIcon(bagListResponse.data,false);
                giftRoomRL.bagLoaded = true;
                // The post comes after zipIcon and the flag are set, so subscribers see bagLoaded
                // as true.
                EventBus.getDefault().post(giftRoomRL.bagListData);
            }
        } catch (Exception e) {
        }
    }
}

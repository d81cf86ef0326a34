/*
 * Reads the "amount" field from a point-balance response, falling back to "0" when the body is not
 * valid JSON or the field is empty. It stores the value in the RL's WanNengHuiPointData, creating
 * that object on first use, and posts it on the default EventBus. A network failure is forwarded
 * to onPointRequestFail instead.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class WanNengHuiPointCallback extends SimpleCallback {

    final RoomGiftRL giftRoomRL;

    WanNengHuiPointCallback(RoomGiftRL rl) {
        this.giftRoomRL = rl;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        giftRoomRL.onPointRequestFail();
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        String amount = "0";
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString returns an empty string for a missing key, which the empty check below
            // turns into the "0" default.
            String amountTemp = jsonObject.optString("amount");
            if (!StringUtil.isEmptyOrNull(amountTemp)) {
                amount = amountTemp;
            }
        } catch (JSONException e) {
        }
        // The same data object is reused for later responses, so each post carries the same
        // instance with an updated amount.
        if (giftRoomRL.wanNengHuiPointData == null) {
            giftRoomRL.wanNengHuiPointData = new WanNengHuiPointData();
        }
        giftRoomRL.wanNengHuiPointData.amount = amount;
        EventBus.getDefault().post(giftRoomRL.wanNengHuiPointData);
    }
}

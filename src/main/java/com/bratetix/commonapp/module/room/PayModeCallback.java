/*
 * Handles the pay-room tip dialog buttons for WatchLiveActivity. Cancel clears payModeCanEntry and
 * finishes the activity. Confirm compares the cached balance with the room price and either
 * re-runs onGetRoomInfo with payModeCanEntry set, or shows a no-money toast and finishes.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.dialog.paymode.PayRoomTipDialog;

class PayModeCallback extends PayRoomTipDialog.PayRoomTipCallback {

    final WatchLiveActivity activity;

    PayModeCallback(WatchLiveActivity watchLiveActivity) {
        this.activity = watchLiveActivity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.payModeCanEntry = false;
        activity.finishReal();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        boolean isBalanceOk = false;
        // Both values are parsed as long, and any failure leaves isBalanceOk false. For example,
        // balance "50" against price "80" fails, while "80" against "80" passes because the check
        // is >=.
        try {
            UserCache userCache = UserCache.getInstance().getCache();
            long room_price = Long.valueOf(activity.mRoomInfo.room_price);
            long b = Long.valueOf(userCache.balance);
            if (b >= room_price) {
                isBalanceOk = true;
            }
        } catch (Exception e) {

        }

        if (isBalanceOk) {
            activity.payModeCanEntry = true;
            activity.onGetRoomInfo(activity.mRoomInfo);
        } else {
            activity.showToastLong(activity.getResources().getString(R.string.payroom_price_tip_nomoney));
            activity.payModeCanEntry = false;
            activity.finishReal();
        }
    }
}

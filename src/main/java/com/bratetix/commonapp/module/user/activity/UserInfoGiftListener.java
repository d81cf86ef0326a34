/*
 * Forwards gift sends to the activity after the base handler runs. A missing target id falls back
 * to the viewed user, and the count goes on as a string; for example, tuid null with productnum 3
 * becomes sendGift(mUserId, productid, "3").
 */
package com.bratetix.commonapp.module.user.activity;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class UserInfoGiftListener extends RoomGiftRL.GiftListener {
    final UserInfoActivity activity;

    UserInfoGiftListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendGift(String tuid, String tname, String productid, int productnum, int action, String fromCodeModule, String fromCodeCode) {
        super.onSendGift(tuid, tname, productid, productnum, action, fromCodeModule, fromCodeCode);
        activity.sendGift(StringUtil.isEmptyOrNull(tuid) ? activity.mUserId : tuid, productid, String.valueOf(productnum));
    }
}

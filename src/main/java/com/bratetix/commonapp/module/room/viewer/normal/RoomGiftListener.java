/*
 * Handles the gift panel: opening the fa hong bao screen, sending a plain gift, and opening the tu
 * ya view. A gift send resolves its recipient, then goes through RoomService's instance when the
 * service runs and through roomConnectHelper when it is non-null.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class RoomGiftListener extends RoomGiftRL.GiftListener {
    final FullScreenPullActivity activity;

    RoomGiftListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFaHongBaoClick() {
        super.onFaHongBaoClick();
        activity.showFaHongBao();
    }

    @Override
    public void onSendGift(String userid, String nickname, String giftid, int gcount, int comboCount, String extra1, String extra2) {
        super.onSendGift(userid, nickname, giftid, gcount, comboCount, extra1, extra2);
        String touserid = userid;
        String tonickname = nickname;
        // Recipient id and nickname fall back to the room info independently, and each falls back
        // when StringUtil finds it empty or null. So a chosen id with an empty nickname is sent
        // with that id and the room's nickname.
        if (StringUtil.isEmptyOrNull(touserid)) {
            touserid = activity.mRoomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(tonickname)) {
            tonickname = activity.mRoomInfo.nickname;
        }

        if (RoomService.isServiceRunning()) {
            // After the recipient come the current user's id and nickname, an empty string, the
            // room showid and the room number.
            RoomService.getInstance().sendGiftSimple(giftid, gcount, comboCount, touserid, tonickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftSimple(giftid, gcount, comboCount, touserid, tonickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }

    }

    @Override
    public void onShowTuYa(Gift gift, String userid, String nickname, ArrayList<GiftReceUser> users) {
        super.onShowTuYa(gift, userid, nickname, users);
        // The gift, target and receiver list pass unchanged to the activity's tu ya view.
        activity.showTuYaView(gift, userid, nickname, users);
    }
}

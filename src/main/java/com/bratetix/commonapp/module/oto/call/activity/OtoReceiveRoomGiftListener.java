/*
 * Handles the gift panel on the receive screen. Requests to show the red-packet sender or the TuYa
 * view are passed to the activity. A sent gift first gets its receiver resolved, then goes out as
 * a simple gift through RoomService when it is running and through roomConnectHelper when it is
 * present. The sender fields come from mUserInfo and the room fields from mRoomInfo, so both must
 * be loaded before gifts are sent.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class OtoReceiveRoomGiftListener extends RoomGiftRL.GiftListener {
    final OtoReceiveActivity activity;

    OtoReceiveRoomGiftListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowFaHongBao() {
        super.onShowFaHongBao();
        activity.showFaHongBao();
    }

    @Override
    public void onSendGift(String userid, String nickname, String gift, int giftCount, int gridType, String info, String extra) {
        super.onSendGift(userid, nickname, gift, giftCount, gridType, info, extra);
        String finalUserid = userid;
        // A null or empty receiver id falls back to the room's user from mRoomInfo; for example,
        // userid "" becomes mRoomInfo.userid.
        if (StringUtil.isEmptyOrNull(userid)) {
            finalUserid = activity.mRoomInfo.userid;
        }
        String finalNickname = nickname;
        // Checked separately from the id, so a given userid with an empty nickname is sent with
        // the room's nickname.
        if (StringUtil.isEmptyOrNull(nickname)) {
            finalNickname = activity.mRoomInfo.nickname;
        }
        // 发送礼物
        if (RoomService.isServiceRunning()) {
            // info and extra reach only the superclass call and are not passed on to either send
            // call.
            RoomService.getInstance().sendGiftSimple(gift, giftCount, gridType
                    , finalUserid, finalNickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftSimple(gift, giftCount, gridType
                    , finalUserid, finalNickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    @Override
    public void onShowTuYa(Gift gift, String toId, String toName, ArrayList<GiftReceUser> users) {
        super.onShowTuYa(gift, toId, toName, users);
        // Hands the chosen gift, the target and the list of receivers to the activity to open the
        // TuYa view.
        activity.showTuYaView(gift, toId, toName, users);
    }
}

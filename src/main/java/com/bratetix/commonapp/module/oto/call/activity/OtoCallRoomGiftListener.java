/*
 * Bridges the room gift panel's events to the calling activity. Red-packet and doodle requests
 * open the activity's own views, and gift sends are forwarded to the room service and the room
 * connection helper. Each override calls the superclass handler first. When the panel gives no
 * target id or nickname, the room owner's values from the activity's room info are used instead,
 * while the sender fields come from the activity's user info.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class OtoCallRoomGiftListener extends RoomGiftRL.GiftListener {
    private final OtoCallActivity activity;

    OtoCallRoomGiftListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaHongBao() {
        super.onFaHongBao();
        activity.showFaHongBao();
    }

    @Override
    public void onSendGift(String senduid, String sendnickname, String giftid, int count, int mode, String name, String bgurl) {
        super.onSendGift(senduid, sendnickname, giftid, count, mode, name, bgurl);
        String fuserid = senduid;
        // Each field falls back on its own, so an empty id with a given nickname yields the room
        // owner's id together with the given nickname.
        if (StringUtil.isEmptyOrNull(senduid)) {
            /*没有指定对象, 就给主播*/
            fuserid = activity.mRoomInfo.userid;
        }
        String fnickname = sendnickname;
        if (StringUtil.isEmptyOrNull(sendnickname)) {
            /*没有指定对象, 就给主播*/
            fnickname = activity.mRoomInfo.nickname;
        }
        // Service and helper are checked independently, so the gift goes through each channel that
        // is available, through both, or through none.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendGiftSimple(giftid, count, mode, fuserid, fnickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftSimple(giftid, count, mode, fuserid, fnickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }

    }

    @Override
    public void onTuYa(Gift gift, String userid, String nikename, ArrayList<GiftReceUser> selectUsers) {
        super.onTuYa(gift, userid, nikename, selectUsers);
        activity.showTuYaView(gift, userid, nikename, selectUsers);
    }
}

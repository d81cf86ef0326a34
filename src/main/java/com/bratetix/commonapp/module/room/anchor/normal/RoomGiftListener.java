/*
 * Connects the gift panel to the activity. The HongBao tap opens showFaHongBao, and a TuYa gift
 * goes to showTuYaView with its arguments unchanged. A regular gift send is built here and goes
 * out over RoomService when it is running and over roomConnectHelper when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class RoomGiftListener extends RoomGiftRL.GiftListener {
    final FullScreenPushActivity activity;

    RoomGiftListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showFaHongBao();
    }

    @Override
    public void onSendGift(String userid, String nickname, String giftID, int count, int day, String b_id, String b_name) {
        super.onSendGift(userid, nickname, giftID, count, day, b_id, b_name);
        String to_user_id;
        String to_user_name;
        // A null or empty recipient id or nickname falls back to the room owner's value from
        // mRoomInfo, and the two are checked separately. For example, an empty userid with
        // nickname "X" sends to mRoomInfo.userid under the name "X".
        if (StringUtil.isEmptyOrNull(userid)) {
            to_user_id = activity.mRoomInfo.userid;
        } else {
            to_user_id = userid;
        }
        if (StringUtil.isEmptyOrNull(nickname)) {
            to_user_name = activity.mRoomInfo.nickname;
        } else {
            to_user_name = nickname;
        }
        // Sender fields come from mUserInfo, and the argument after the sender's nickname is
        // always an empty string. b_id and b_name reach only the superclass handler, not these
        // sends.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendGiftSimple(giftID, count, day,
                    to_user_id,
                    to_user_name,
                    activity.mUserInfo.userid,
                    activity.mUserInfo.nickname,
                    "",
                    activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftSimple(giftID, count, day,
                    to_user_id,
                    to_user_name,
                    activity.mUserInfo.userid,
                    activity.mUserInfo.nickname,
                    "",
                    activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    @Override
    public void onTuYaGift(Gift gift, String fid, String fname, ArrayList<GiftReceUser> beanlist) {
        super.onTuYaGift(gift, fid, fname, beanlist);
        activity.showTuYaView(gift, fid, fname, beanlist);
    }
}

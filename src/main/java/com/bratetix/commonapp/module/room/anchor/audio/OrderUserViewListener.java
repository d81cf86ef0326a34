/*
 * Routes actions from an OrderUserView (seat clicks, mic apply and cancel, order and song lists,
 * mute and lock, PK clicks) to the AudioPushActivity. Room messages go out on two channels: the
 * RoomService singleton when its service is running, and the activity's roomConnectHelper when it
 * is not null. The two checks are separate, so a message goes out on both, one, or neither. Seat
 * clicks follow one rule: the user's own seat offers the leave-mic prompt, another user's seat
 * opens their profile, and an empty seat opens seat management.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

import lib.util.StringUtil;

class OrderUserViewListener extends OrderUserView.UserActionListener {

    final AudioPushActivity pushActivity;

    OrderUserViewListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onClearClick(int outSetNumber) {
        super.onClearClick(outSetNumber);
        // The seat number is passed unchanged to the activity's clear confirmation.
        pushActivity.showClearConfirm(outSetNumber);
    }

    @Override
    public void onBossWaitClick() {
        super.onBossWaitClick();
        pushActivity.showBossWaitUser();
    }

    @Override
    public void onCancelMicClick() {
        super.onCancelMicClick();
        // If both channels are up the cancel is sent twice, once on each; if neither is up nothing
        // is sent and no message is shown.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicCancel(pushActivity.mUserInfo.usernumber);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendMicCancel(pushActivity.mUserInfo.usernumber);
        }
    }

    @Override
    public void onEditOrderClick() {
        super.onEditOrderClick();
        pushActivity.gotoEditOrder();
    }

    @Override
    public void onOrderListClick() {
        super.onOrderListClick();
        Intent orderListIntent = new Intent();
        // Only the room number is passed, under the extra key "ROOMNUMBER".
        orderListIntent.putExtra("ROOMNUMBER", pushActivity.mRoomNumber);
        OrderListH5Activity.startFrom(pushActivity, orderListIntent);
    }

    @Override
    public void onSongListClick() {
        super.onSongListClick();
        Intent orderSongList = new Intent();
        UserCache userCache = UserCache.getInstance().getCache();
        // The URL is the base URL joined with a path built from the cached token and the room
        // number, passed under "URL". getCache() must return a cache here, because its token field
        // is read directly.
        orderSongList.putExtra("URL", UrlConfig.baseUrl + UrlConfig.thumbUrlType1(userCache.token, pushActivity.mRoomNumber));
        H5SingleActivity.startFrom(pushActivity, orderSongList);
    }

    @Override
    public void onApplyMicClick() {
        super.onApplyMicClick();
        if (RoomService.isServiceRunning()) {
            // The request carries the apply seat reported by the seat control, along with the
            // user's number, nickname and gender.
            RoomService.getInstance().sendMicApplyFull(pushActivity.mUserInfo.usernumber, pushActivity.mUserInfo.nickname, pushActivity.voiceUserViewControl.getApplySeat(), pushActivity.mUserInfo.gender);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendMicApplyFull(pushActivity.mUserInfo.usernumber, pushActivity.mUserInfo.nickname, pushActivity.voiceUserViewControl.getApplySeat(), pushActivity.mUserInfo.gender);
        }
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        super.onMuteChanged(isMute);
        pushActivity.bottomIconView.updateVoiceState(isMute);
        // The bottom icon gets the isMute value; each branch sets the matching audio state.
        if (isMute) {
            pushActivity.muteSelf(false);
        } else {
            pushActivity.unMuteSelf();
        }
    }

    @Override
    public void onSeatClick(String userID, String name) {
        // A null or empty id is treated as an empty seat.
        if (!StringUtil.isEmptyOrNull(userID)) {
            //有人
            //显示个人信息
            if (pushActivity.mUserInfo.userid.equals(userID)) {
                //申请下麦
                pushActivity.showXiaMaiApplyTip();
            } else {
                // Another user's seat opens the profile with no name and false.
                pushActivity.showUserInfo(userID, null, false);
            }
        } else {
            //空座位
            //去管理
            pushActivity.showMaiWeiManage(pushActivity.voiceUserViewControl.getSelectedSeat());
        }
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        super.onLockChanged(isLocked);
        // Unlocking leaves the audio state unchanged.
        if (isLocked) {
            pushActivity.muteSelf(false);
        }
    }

    @Override
    public void onPkUserClick(String pkID, boolean isBlue, boolean isOwn, int pinshu) {
        // This is the same onUserClickCheck the seat listeners call, here given the PK id, team
        // flag, own flag and count by position.
        pushActivity.onUserClickCheck(pkID, isBlue, isOwn, pinshu);
    }
}

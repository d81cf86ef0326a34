/*
 * Bridges OrderUserView events to AudioPullActivity and to the room's signalling paths. Mic apply
 * and cancel requests go through RoomService when its service is running and also through
 * roomConnectHelper when the activity has one, so both channels may carry the same request. Order
 * actions open H5 pages: the order list gets the room number as an extra, and the order web page
 * gets a URL built from the cached token and the room number. Seat, index, mute and host-slot
 * events go to the same activity dialogs that the other seat-view listeners use.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

import lib.util.StringUtil;

class OrderUserViewListener extends OrderUserView.Listener {

    final AudioPullActivity activity;

    OrderUserViewListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexClick(int index) {
        super.onIndexClick(index);
        activity.showClearConfirm(index);
    }

    @Override
    public void onBossWaitClick() {
        super.onBossWaitClick();
        activity.showBossWaitUser();
    }

    @Override
    public void onCancelApply() {
        super.onCancelApply();
        //取消申请
        if (RoomService.isServiceRunning()) {
            // Each channel is checked on its own; if the service is not running and there is no
            // helper, the cancel is not sent at all.
            RoomService.getInstance().sendMicCancel(activity.mUserInfo.usernumber);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.mUserInfo.usernumber);
        }
    }

    @Override
    public void onEditOrderClick() {
        super.onEditOrderClick();
        activity.gotoEditOrder();
    }

    @Override
    public void onOrderListClick() {
        super.onOrderListClick();
        Intent intent = new Intent();
        // The room number travels as the ROOMNUMBER extra on an otherwise empty intent.
        intent.putExtra("ROOMNUMBER", activity.mRoomNumber);
        OrderListH5Activity.startFrom(activity, intent);
    }

    @Override
    public void onOrderWebClick() {
        super.onOrderWebClick();
        Intent intent = new Intent();
        UserCache cache = UserCache.getInstance().getCache();
        // The URL is baseUrl joined to the path that getOrderPath builds from the cached token and
        // the current room number.
        intent.putExtra("URL", UrlConfig.baseUrl + UrlConfig.getOrderPath(cache.token, activity.mRoomNumber));
        H5SingleActivity.startFrom(activity, intent);
    }

    @Override
    public void onApplyMic() {
        super.onApplyMic();
        if (RoomService.isServiceRunning()) {
            // The requested seat comes from getApplyPosition(), which is read again for each
            // channel call.
            RoomService.getInstance().sendMicApplyFull(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, activity.voiceUserViewControl.getApplyPosition(), activity.mUserInfo.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyFull(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, activity.voiceUserViewControl.getApplyPosition(), activity.mUserInfo.gender);
        }
    }

    @Override
    public void onSeatStateChanged(boolean isOpen) {
        super.onSeatStateChanged(isOpen);
        activity.bottomIconView.setMicOpen(isOpen);
        //开关麦都不静音自己
        if (isOpen) {
            activity.muteSelf(false);
        } else {
            activity.muteSelf(false);
        }
    }

    @Override
    public void onZhuChiClick(String userid, String userFace) {
        if (!StringUtil.isEmptyOrNull(userid)) {
            //不是主持
            if (activity.mUserInfo.userid.equals(userid)) {
                //是我自己
                activity.showXiaMaiApplyTip();
            } else {
                // Clicking your own host slot goes straight to the showXiaMaiApplyTip prompt; only
                // another user's id opens a profile.
                activity.showUserInfo(userid, null, false);
            }
        } else {
            //主持是空，是点击进入麦位管理
            activity.showMaiWeiManage(activity.voiceUserViewControl.getMaiWeiInfo());
        }

    }

    @Override
    public void onMuteChanged(boolean toMute) {
        super.onMuteChanged(toMute);
        if (toMute) {
            activity.muteSelf(false);
        }
    }

    @Override
    public void onSeatClick(String userid, boolean isOpen, boolean isMute, int index) {
        // The whole seat click is handed to onUserClickCheck with the occupant id, open flag, mute
        // flag and index.
        activity.onUserClickCheck(userid, isOpen, isMute, index);
    }
}

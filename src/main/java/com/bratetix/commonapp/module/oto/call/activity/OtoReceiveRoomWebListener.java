/*
 * Connects the in-room web game view to the receive screen. Gift requests from the game go out as
 * single gifts to the room's user, and lux gifts play on the activity's view. Show, hide and
 * restore requests switch the room view and keep the hasTransViewDown and hasTransGameRight flags
 * in step with it. Drag and swipe callbacks go straight to the activity's matching transition
 * methods, left and right moves are ignored, and exit closes the screen.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class OtoReceiveRoomWebListener extends RoomWebRL.RoomWebListener {
    final OtoReceiveActivity activity;

    OtoReceiveRoomWebListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendGift(String gift) {
        super.onSendGift(gift);
        // 发送礼物
        if (RoomService.isServiceRunning()) {
            // Count 1 and grid type 1, sent to mRoomInfo.userid with an empty nickname; unlike the
            // gift panel, there is no fallback for the receiver.
            RoomService.getInstance().sendGiftSimple(gift, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftSimple(gift, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    @Override
    public void onShowLuxGift(String gift) {
        super.onShowLuxGift(gift);
        // Plays the named lux gift on the activity's view, always with the flag set to true.
        activity.luxGiftView.playLuxGift(gift, true);
    }

    @Override
    public void onShowRoomView() {
        // A height of 0 counts as the gift panel already hidden, so the slide-out runs only when
        // the panel has height, moving it by its full height over viewAniTime.
        if (activity.roomgiftRL.getViewHeight() != 0) {
            activity.roomgiftRL.animateHide(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        activity.showRoomView();
        activity.hasTransViewDown = false;// 确保hasTransViewDown为false
    }

    @Override
    public void onHideRoomView() {
        // Same gift-panel check as in onShowRoomView, so the panel is hidden before the room view
        // goes.
        if (activity.roomgiftRL.getViewHeight() != 0) {
            activity.roomgiftRL.animateHide(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        activity.hideRoomView();
        // Marks the view as moved down and clears the game-right flag, the opposite of what
        // onShowRoomView leaves.
        activity.hasTransViewDown = true;
        activity.hasTransGameRight = false;// 确保hasTransGameRight为false
    }

    @Override
    public void onRestoreRoomView() {
        // Unlike onShowRoomView, this leaves the gift panel alone and sets hasTransViewDown to
        // true rather than false.
        activity.showRoomView();
        activity.hasTransViewDown = true;// 确保hasTransViewDown为true
    }

    @Override
    public void onExit() {
        // 网页游戏，点击退出
        activity.finish();
    }

    @Override
    public void onTransViewUpDone() {
        // The no-argument doneTransViewUp, as opposed to the overload below that takes the swipe
        // distance, time and touches.
        activity.doneTransViewUp();
    }

    @Override
    public void onTransViewUp(float move) {
        activity.transViewUp(move);
    }

    @Override
    public void onDoneTransViewRight(float dx, float time, ArrayList<Touch> touches) {
        activity.doneTransViewRight(dx, time, touches);
    }

    @Override
    public void onDoneTransViewUp(float dy, float time, ArrayList<Touch> touches) {
        activity.doneTransViewUp(dy, time, touches);
    }

    @Override
    public void onTransViewLeft() {
    }

    @Override
    public void onTransViewRight() {
    }

    @Override
    public void onTransViewDown(float move) {
        // Passes the move amount straight on for the activity to track the downward drag.
        activity.transViewDown(move);
    }

    @Override
    public void onDoneTransViewDown(float dy, float time, ArrayList<Touch> touches) {
        activity.doneTransViewDown(dy, time, touches);
    }

}

/*
 * Relays events from the room web and game layer to the calling activity. A web gift request sends
 * one gift to the room owner, with an empty nickname, through the room service when it runs and
 * the connect helper when set. Reset and hide events collapse the gift panel if it has nonzero
 * height, then show or hide the room view and update the activity's hasTransViewDown and
 * hasTransGameRight flags. Drag callbacks pass straight to the activity's matching transView
 * methods, and web show and hide events do nothing.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class OtoCallRoomWebListener extends RoomWebRL.WebListener {
    private final OtoCallActivity activity;

    OtoCallRoomWebListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendWebGift(String giftid) {
        super.onSendWebGift(giftid);
        if (RoomService.isServiceRunning()) {
            // Count and mode are both fixed at 1, and the target nickname is left empty, unlike
            // panel gifts, which take these from the caller.
            RoomService.getInstance().sendGiftSimple(giftid, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftSimple(giftid, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    @Override
    public void onShowLuxGift(String giftid) {
        super.onShowLuxGift(giftid);
        // Passing true to showLuxGift is the only difference from a plain display request here.
        activity.luxGiftView.showLuxGift(giftid, true);
    }

    @Override
    public void onRoomViewReset() {
        // Zero height means the gift panel is already collapsed, so hiding is skipped; otherwise
        // it animates closed over viewAniTime.
        if (activity.roomgiftRL.getViewHeight() != 0) {
            activity.roomgiftRL.hideView(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        activity.showRoomView();
        // Reset clears only the down flag and leaves hasTransGameRight as it was.
        activity.hasTransViewDown = false;
    }

    @Override
    public void onRoomViewHide() {
        if (activity.roomgiftRL.getViewHeight() != 0) {
            activity.roomgiftRL.hideView(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        activity.hideRoomView();
        // Hiding marks the view as moved down and also clears the game-right flag, which no other
        // handler here changes.
        activity.hasTransViewDown = true;
        activity.hasTransGameRight = false;
    }

    @Override
    public void onRoomViewShowDown() {
        // Unlike reset, the room view is shown but stays marked as moved down, and the gift panel
        // is left untouched.
        activity.showRoomView();
        activity.hasTransViewDown = true;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onWebShow() {

    }

    @Override
    public void onDoneTransViewUp() {
        activity.doneTransViewUp();
    }

    @Override
    public void onWebHide() {

    }

    @Override
    public void onTransViewUp(float moveY) {
        // The no-argument and argument-taking done-up callbacks map to separate activity
        // overloads.
        activity.transViewUp(moveY);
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
    public void onTransViewDown(float moveY) {
        activity.transViewDown(moveY);
    }

    @Override
    public void onDoneTransViewDown(float dy, float time, ArrayList<Touch> touches) {
        activity.doneTransViewDown(dy, time, touches);
    }
}

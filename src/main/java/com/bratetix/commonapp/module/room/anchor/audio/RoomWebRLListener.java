/*
 * Handles events from the in-room web game panel. It moves or hides the bottom bar, message list
 * and gift panel when a game opens or closes, passes drag gestures on to the activity's translate
 * methods, sends game gifts and can finish the activity. A half-screen game slides the bar and the
 * messages up by the game height, while a full-screen game makes them invisible. After each show
 * or hide, the handlers set the activity's hasTransViewDown flag, and one hide path also clears
 * hasTransGameRight.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.view.View;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.live.entity.SendGiftInfo;

import java.util.ArrayList;

class RoomWebRLListener extends RoomWebRL.WebListener {
    final AudioPushActivity pushActivity;

    RoomWebRLListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onCheckKeyBoard() {
        pushActivity.checkKeyBoard();
    }

    @Override
    public void onPlayLuxGift(String path) {
        super.onPlayLuxGift(path);
        pushActivity.luxGiftView.play(path, true);
    }

    @Override
    public void onGameShow() {
        // The bar's earlier animation is cancelled first so it does not run alongside the new
        // translation.
        pushActivity.bottomIconView.cancelAnimation();
        if (pushActivity.roomWebRL.isHalfScreenGame()) {
            // Example: a game 400 tall moves both the bar and the message list to an offset of
            // -400 over viewAniTime.
            pushActivity.bottomIconView.animateTransY(-pushActivity.roomWebRL.getGameHeight(), pushActivity.viewAniTime);
            pushActivity.roomMsgRL.animateTransY(-pushActivity.roomWebRL.getGameHeight(),pushActivity.viewAniTime);
        } else {
            pushActivity.roomMsgRL.setVisibility(View.INVISIBLE);
            pushActivity.bottomIconView.setVisibility(View.INVISIBLE);
        }
        // The gift panel is moved down by its own height only when it reports a nonzero height; a
        // zero height skips the move.
        if (pushActivity.roomgiftRL.getViewHeight() != 0) {
            pushActivity.roomgiftRL.animateTransY(pushActivity.roomgiftRL.getViewHeight(), pushActivity.viewAniTime);
        }
        // Showing a game sets hasTransViewDown to false, and both hide paths set it to true.
        pushActivity.hasTransViewDown = false;
        pushActivity.showRoomView();
    }

    /**
     * Does the same as onGameHide for the bar and the messages. It also moves the gift panel down,
     * hides the room view instead of showing it, and clears hasTransGameRight.
     */
    @Override
    public void onGameHideWithRoomHidden() {
        pushActivity.bottomIconView.cancelAnimation();
        if (pushActivity.roomWebRL.isHalfScreenGame()) {
            pushActivity.bottomIconView.animateTransY(0f, pushActivity.viewAniTime);
            pushActivity.roomMsgRL.animateTransY(0f, pushActivity.viewAniTime);
        } else {
            pushActivity.roomMsgRL.setVisibility(View.VISIBLE);
            pushActivity.bottomIconView.setVisibility(View.VISIBLE);
        }
        if (pushActivity.roomgiftRL.getViewHeight() != 0) {
            pushActivity.roomgiftRL.animateTransY(pushActivity.roomgiftRL.getViewHeight(), pushActivity.viewAniTime);
        }
        pushActivity.hideRoomView();
        pushActivity.hasTransViewDown = true;
        pushActivity.hasTransGameRight = false;
    }

    @Override
    public void onGameHide() {
        pushActivity.bottomIconView.cancelAnimation();
        if (pushActivity.roomWebRL.isHalfScreenGame()) {
            pushActivity.bottomIconView.animateTransY(0f, pushActivity.viewAniTime);
            pushActivity.roomMsgRL.animateTransY(0f, pushActivity.viewAniTime);
        } else {
            pushActivity.roomMsgRL.setVisibility(View.VISIBLE);
            pushActivity.bottomIconView.setVisibility(View.VISIBLE);
        }
        // Here the flag is set before showRoomView, while the hidden-room path sets it after
        // hideRoomView.
        pushActivity.hasTransViewDown = true;
        pushActivity.showRoomView();
    }

    @Override
    public void onFinish() {
        // The game panel can close the whole activity.
        pushActivity.finish();
    }

    @Override
    public void onBottomUrlClosed() {
        super.onBottomUrlClosed();
        // bottom_url is cleared on the shared room info before that info is handed back to the
        // panel, so the panel gets the cleared value.
        pushActivity.mRoomInfo.bottom_url=null;
        pushActivity.roomWebRL.setRoomInfo(pushActivity.mRoomInfo);
    }

    @Override
    public void onDoneTransViewUp() {
        pushActivity.doneTransViewUp();
    }

    @Override
    public void onSendGift(String id) {
        super.onSendGift(id);
        String position = null;
        if (pushActivity.useViewControl()) {
            // Game gifts always go to the room owner as a single gift with attach 1 and an empty
            // target name. The owner's seat position is added only when view control is used.
            position = pushActivity.voiceUserViewControl.getUserPosition(pushActivity.mRoomInfo.userid);
        }

        SendGiftInfo sendGiftInfo = new SendGiftInfo();
        sendGiftInfo.giftId = id;
        sendGiftInfo.count = 1;
        sendGiftInfo.attach = 1;
        sendGiftInfo.toId = pushActivity.mRoomInfo.userid;
        sendGiftInfo.toName = "";
        sendGiftInfo.fromId = pushActivity.mUserInfo.userid;
        sendGiftInfo.fromname = pushActivity.mUserInfo.nickname;
        sendGiftInfo.giftWord = "";
        sendGiftInfo.showid = pushActivity.mRoomInfo.showid;
        sendGiftInfo.roomnumber = pushActivity.mRoomNumber;
        sendGiftInfo.roadpath = null;
        sendGiftInfo.position = position;

        // As with the gift panel, each available channel gets the same object.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendGiftInfo(sendGiftInfo);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendGiftInfo(sendGiftInfo);
        }
    }

    @Override
    public void onShowEdit() {
        // Opens the edit box the same way the chat button does, but without the doneTransViewDown
        // step.
        pushActivity.checkKeyBoardObserver();
        pushActivity.roomEditView.showEdit();
    }

    @Override
    public void onTransViewUp(float value) {
        // Drag callbacks pass their offset straight to the activity, and the done variants also
        // pass the screen width and the touch list.
        pushActivity.transViewUp(value);
    }

    @Override
    public void onDoneTransViewRight(float value, float screenWidth, ArrayList<Touch> touchArrayList) {
        pushActivity.doneTransViewRight(value, screenWidth, touchArrayList);
    }

    @Override
    public void onDoneTransViewUp(float value, float screenWidth, ArrayList<Touch> touchArrayList) {
        pushActivity.doneTransViewUp(value, screenWidth, touchArrayList);
    }

    @Override
    public void onTransViewDown(float value) {
        pushActivity.transViewDown(value);
    }

    @Override
    public void onDoneTransViewDown(float value, float screenWidth, ArrayList<Touch> touchArrayList) {
        pushActivity.doneTransViewDown(value, screenWidth, touchArrayList);
    }
}

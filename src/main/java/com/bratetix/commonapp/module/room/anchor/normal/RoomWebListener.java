/*
 * Applies the room web view's callbacks to the push activity's layout, flags and room channels.
 * The three game-view handlers share one pattern: first stop the bottom icon translation, then
 * either move bottomIconView and roomMsgRL by the game height when a game is showing or toggle
 * their visibility when it is not, and finally record hasTransViewDown. The drag handlers pass
 * offsets, distances and touch lists unchanged to the activity methods of the same shape.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class RoomWebListener extends RoomWebRL.Listener {
    final FullScreenPushActivity activity;

    RoomWebListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls the activity directly, without the parent handler.
     */
    @Override
    public void onCheckKeyBoard() {
        activity.checkKeyBoard();
    }

    @Override
    public void onShowLuxGift(String giftInfo) {
        super.onShowLuxGift(giftInfo);
        activity.luxGiftView.addLuxGift(giftInfo, true);
    }

    @Override
    public void onGameViewUp() {
        activity.showRoomView();
        activity.bottomIconView.stopTransAnim();

        if (activity.roomWebRL.isGameShowing()) {
            activity.bottomIconView.animateTranslationY(-activity.roomWebRL.getGameHeight(), activity.viewAniTime);
            activity.roomMsgRL.animateTranslationY(-activity.roomWebRL.getGameHeight(), activity.viewAniTime);
        } else {
            // With no game showing, the views are hidden rather than moved.
            activity.bottomIconView.setVisibility(View.INVISIBLE);
            activity.roomMsgRL.setVisibility(View.INVISIBLE);
        }
        // A zero height skips the gift panel animation. Otherwise roomgiftRL animates to its own
        // current height.
        if (activity.roomgiftRL.getViewHeight() != 0) {
            activity.roomgiftRL.animateToHeight(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }

        // Cleared here, and set back to true by onGameViewDown and onGameViewReset.
        activity.hasTransViewDown = false;
    }

    @Override
    public void onGameViewDown() {
        // Returns the views to translationY 0, or makes them visible again, before hiding the room
        // view.
        activity.bottomIconView.stopTransAnim();
        if (activity.roomWebRL.isGameShowing()) {
            activity.bottomIconView.animateTranslationY(0, activity.viewAniTime);
            activity.roomMsgRL.animateTranslationY(0, activity.viewAniTime);
        } else {
            activity.bottomIconView.setVisibility(View.VISIBLE);
            activity.roomMsgRL.setVisibility(View.VISIBLE);
        }
        if (activity.roomgiftRL.getViewHeight() != 0) {
            activity.roomgiftRL.animateToHeight(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        activity.hideRoomView();
        activity.hasTransViewDown = true;
        // Only this handler clears hasTransGameRight. The up and reset handlers leave it
        // unchanged.
        activity.hasTransGameRight = false;
    }

    /**
     * Like onGameViewDown, but it shows the room view, skips the gift panel step and leaves
     * hasTransGameRight alone.
     */
    @Override
    public void onGameViewReset() {
        activity.bottomIconView.stopTransAnim();
        if (activity.roomWebRL.isGameShowing()) {
            activity.bottomIconView.animateTranslationY(0, activity.viewAniTime);
            activity.roomMsgRL.animateTranslationY(0, activity.viewAniTime);
        } else {
            activity.bottomIconView.setVisibility(View.VISIBLE);
            activity.roomMsgRL.setVisibility(View.VISIBLE);
        }

        activity.showRoomView();
        activity.hasTransViewDown = true;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onCloseBottomGame() {
        super.onCloseBottomGame();
        // Clears bottom_url on the activity's mRoomInfo and hands that same object back to
        // roomWebRL.
        activity.mRoomInfo.bottom_url = null;
        activity.roomWebRL.setRoomInfo(activity.mRoomInfo);
    }

    @Override
    public void onDoneTransViewUp() {
        activity.doneTransViewUp();
    }

    @Override
    public void onGameCallback(String callbackId) {
        super.onGameCallback(callbackId);
        if (RoomService.isServiceRunning()) {
            // The callback id is sent with fixed values 1 and 1, the room's userid, the current
            // user's userid and nickname, the show id and the room number, with empty strings in
            // two slots.
            RoomService.getInstance().sendWebGameMsg(callbackId, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendWebGameMsg(callbackId, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    @Override
    public void onShowInput() {
        // The keyboard observer is checked before the input is shown.
        activity.checkKeyBoardObserver();
        activity.roomEditView.showInput();
    }

    @Override
    public void onTransViewUp(float offset) {
        activity.transViewUp(offset);
    }

    @Override
    public void onDoneTransViewRight(float dW, float dt, ArrayList<Touch> touches) {
        // Passes the width change dW and dt with the touches unchanged.
        activity.doneTransViewRight(dW, dt, touches);

    }

    @Override
    public void onTransViewDown(float offset) {
        activity.transViewDown(offset);
    }

    @Override
    public void onDoneTransViewDown(float distX, float distY, ArrayList<Touch> touches) {
        activity.doneTransViewDown(distX, distY, touches);
    }

    @Override
    public void onDoneTransViewUp(float distX, float distY, ArrayList<Touch> touches) {
        activity.doneTransViewUp(distX, distY, touches);
    }
}

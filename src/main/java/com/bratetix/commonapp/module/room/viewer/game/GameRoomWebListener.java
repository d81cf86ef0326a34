/*
 * Couples the room web game view to the activity's layout. Showing or hiding the game animates the
 * bottom icons and message list, moves the gift panel by its own height, switches the room view
 * and records hasTransViewDown. Drag callbacks drive the activity's view transitions unless the
 * web view reports its transition as locked. Other callbacks finish the activity, send gifts,
 * queue lux gifts or show the edit view.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class GameRoomWebListener extends RoomWebRL.RoomWebListener {
    final GameRoomActivity activity;

    GameRoomWebListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onGameShow() {
        if (activity.roomWebRL.isTransLocked()) {
            return;
        }
        activity.bottomIconView.stopAnim();
        // Moves the icon bar up by the game height over viewAniTime; a 400 game height animates it
        // to -400.
        activity.bottomIconView.animTranslateY(-activity.roomWebRL.getGameHeight(), activity.viewAniTime);
        activity.roomMsgRL.animTranslateY(-activity.roomWebRL.getGameHeight(), activity.viewAniTime);
        // A gift panel with zero height is not animated.
        if(activity.roomgiftRL.getViewHeight()!=0) {
            activity.roomgiftRL.animTranslateY(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        activity.showRoomView();
        // This is set to false here and to true in onGameHide and onRoomViewShow, so the flag
        // shows which of these ran last.
        activity.hasTransViewDown = false;
    }

    @Override
    public void onGameHide() {
        activity.bottomIconView.stopAnim();
        activity.bottomIconView.animTranslateY(0, activity.viewAniTime);
        // Here the message list is reset through animateVerticalOffset, not through animTranslateY
        // as in onGameShow.
        activity.roomMsgRL.animateVerticalOffset(0, activity.viewAniTime);
        if(activity.roomgiftRL.getViewHeight()!=0) {
            activity.roomgiftRL.animTranslateY(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        activity.hideRoomView();
        activity.hasTransViewDown = true;
        // This also clears hasTransGameRight, which onGameShow leaves unchanged.
        activity.hasTransGameRight=false;
    }

    @Override
    public void onDoneTransViewUp() {
        activity.doneTransViewUp();
    }

    @Override
    public void onSendMsg(String msg) {
        super.onSendMsg(msg);
        // The web message is sent as the gift id, with count 1 and type 1, to the room owner and
        // with an empty target nickname.
        activity.roomConnectHelper.sendGift(msg, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
    }

    @Override
    public void onLuxGift(String gift_id) {
        super.onLuxGift(gift_id);
        activity.luxGiftView.addLuxGift(gift_id, true);
    }

    @Override
    public void onEditHide() {
        activity.roomEditView.showEdit();
    }

    @Override
    public void onDragDown(float distanceX) {
        if (activity.roomWebRL.isTransLocked()) {
            return;
        }
        activity.transViewDown(distanceX);
    }

    @Override
    public void onDragDone(float distanceX, float distanceY, ArrayList<Touch> touchRecord) {
        if (activity.roomWebRL.isTransLocked()) {
            return;
        }
        activity.doneTransViewDown(distanceX, distanceY, touchRecord);
    }

    @Override
    public void onDragUp(float distanceY) {
        if (activity.roomWebRL.isTransLocked()) {
            return;
        }
        activity.transViewUp(distanceY);
    }

    @Override
    public void onDragUpDone(float distanceX, float distanceY, ArrayList<Touch> touchRecord) {
        if (activity.roomWebRL.isTransLocked()) {
            return;
        }
        activity.doneTransViewUp(distanceX, distanceY, touchRecord);
    }

    @Override
    public void onRoomViewShow() {
        activity.bottomIconView.stopAnim();
        activity.bottomIconView.animTranslateY(0, activity.viewAniTime);
        activity.roomMsgRL.animateVerticalOffset(0, activity.viewAniTime);
        activity.showRoomView();
        activity.hasTransViewDown = true;
    }
    @Override
    public void onDragRight(float distanceX,float distanceY, ArrayList<Touch> touchRecord) {
        // The horizontal distance is replaced by 0, and no lock check is made, unlike the other
        // drag callbacks.
        activity.doneTransViewRight(0,distanceY, touchRecord);
    }
    @Override
    public void onKeyBoard() {
        activity.checkKeyBoard();
    }
}

/*
 * Links the room's web game panel to the activity: show, full screen and hide events rearrange the
 * bottom icons, message list, gift panel and room view. Swipe and drag callbacks go to the
 * activity's gesture handlers, and gift sends go to the room backends. Layout depends on
 * roomWebRL.isHalfMode(): half mode shifts views by the game height, and the other mode hides or
 * shows them. These callbacks also write the activity's shared hasTransViewDown and
 * hasTransGameRight flags.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.live.entity.SendGiftInfo;

import java.util.ArrayList;

class RoomWebActionListener extends RoomWebRL.RoomWebListener {
    final AudioPullActivity activity;

    RoomWebActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckKeyBoard() {
        activity.checkKeyBoard();
    }

    @Override
    public void onLuxGift(String giftid) {
        super.onLuxGift(giftid);
        activity.luxGiftView.showGift(giftid, true);
    }

    @Override
    public void onGameShow() {
        // Cancelling first keeps an earlier bottom icon animation from running alongside the new
        // one.
        activity.bottomIconView.cancelAnim();
        if (activity.roomWebRL.isHalfMode()) {
            // In half mode both rows move up by the game height, so a height of 600 gives
            // translateY(-600); otherwise INVISIBLE hides them but keeps their layout space.
            activity.bottomIconView.translateY(-activity.roomWebRL.getGameHeight(), activity.viewAniTime);
            activity.roomMsgRL.translateY(-activity.roomWebRL.getGameHeight(), activity.viewAniTime);
        } else {
            activity.roomMsgRL.setVisibility(View.INVISIBLE);
            activity.bottomIconView.setVisibility(View.INVISIBLE);
        }
        // The gift panel is pushed down by its own height only when that height is nonzero.
        if (activity.roomgiftRL.getViewHeight() != 0) {
            activity.roomgiftRL.translateDown(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        activity.hasTransViewDown = false;
        activity.showRoomView();
    }

    @Override
    public void onFullScreen() {
        activity.bottomIconView.cancelAnim();
        if (activity.roomWebRL.isHalfMode()) {
            // Offsets go back to 0, undoing the upward shift applied in onGameShow.
            activity.bottomIconView.translateY(0, activity.viewAniTime);
            activity.roomMsgRL.animateVerticalOffset(0, activity.viewAniTime);
        } else {
            activity.bottomIconView.setVisibility(View.VISIBLE);
            activity.roomMsgRL.setVisibility(View.VISIBLE);
        }
        if (activity.roomgiftRL.getViewHeight() != 0) {
            activity.roomgiftRL.translateDown(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
        }
        // Full screen hides the room view and sets hasTransViewDown true and hasTransGameRight
        // false, while onGameShow clears hasTransViewDown.
        activity.hideRoomView();
        activity.hasTransViewDown = true;
        activity.hasTransGameRight = false;
    }

    @Override
    public void onGameHide() {
        activity.bottomIconView.cancelAnim();
        if (activity.roomWebRL.isHalfMode()) {
            activity.bottomIconView.translateY(0, activity.viewAniTime);
            activity.roomMsgRL.animateVerticalOffset(0, activity.viewAniTime);
        } else {
            activity.roomMsgRL.setVisibility(View.VISIBLE);
            activity.bottomIconView.setVisibility(View.VISIBLE);
        }
        activity.hasTransViewDown = true;
        activity.showRoomView();
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onCloseBottomWeb() {
        super.onCloseBottomWeb();
        // Clearing bottom_url and passing the room info back to roomWebRL makes the panel pick up
        // the removed bottom page.
        activity.mRoomInfo.bottom_url = null;
        activity.roomWebRL.setRoomInfo(activity.mRoomInfo);
    }

    @Override
    public void onTransUpDone() {
        activity.doneTransViewUp();
    }

    @Override
    public void onSendGift(String id) {
        super.onSendGift(id);
        // The position is looked up only in view-control mode; otherwise it stays null in the gift
        // info.
        String positon = null;
        if (activity.useViewControl()) {
            positon = activity.voiceUserViewControl.getPositionByUserid(activity.mRoomInfo.userid);
        }

        // Sends one gift with attach 1 from the local user to the user id in mRoomInfo, with an
        // empty name and word and no roadpath.
        SendGiftInfo info = new SendGiftInfo();
        info.giftId = id;
        info.count = 1;
        info.attach = 1;
        info.toId = activity.mRoomInfo.userid;
        info.toName = "";
        info.fromId = activity.mUserInfo.userid;
        info.fromname = activity.mUserInfo.nickname;
        info.giftWord = "";
        info.showid = activity.mRoomInfo.showid;
        info.roomnumber = activity.mRoomNumber;
        info.roadpath = null;
        info.position = positon;

        if (RoomService.isRunning()) {
            RoomService.getInstance().sendGift(info);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGift(info);
        }
    }

    @Override
    public void onShowInput() {
        // The keyboard observer is set up before the input opens.
        activity.checkKeyBoardObserver();
        activity.roomEditView.showInput();
    }

    @Override
    public void onTransUp(float translationY) {
        activity.transViewUp(translationY);
    }

    @Override
    public void onSwipeRightDone(float x, float y, ArrayList<Touch> finger) {
        activity.doneTransViewRight(x, y, finger);
    }

    @Override
    public void onSwipeUpDone(float x, float y, ArrayList<Touch> finger) {
        activity.doneTransViewUp(x, y, finger);
    }

    @Override
    public void onTransDown(float translationY) {
        activity.transViewDown(translationY);
    }

    @Override
    public void onSwipeDownDone(float x, float y, ArrayList<Touch> finger) {
        activity.doneTransViewDown(x, y, finger);
    }
}

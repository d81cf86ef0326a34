/*
 * Maps each action on the user card to the activity, after the parent handler. Manage, follow,
 * unfollow and chat calls go to activity methods. Gift and @ mention prepare the gift panel or the
 * input field first. A kick is sent through both room channels, and report and avatar clicks do
 * nothing further.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

class UserCardListener extends UserCardRL.Listener {
    final FullScreenPushActivity activity;

    UserCardListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onManage(String userid, boolean hasJy, boolean hasToUp) {
        super.onManage(userid, hasJy, hasToUp);
        activity.showGuanLiDilaog(userid, hasJy, hasToUp);
    }

    @Override
    public void onUnFocus(String userid) {
        super.onUnFocus(userid);
        // The userid is not passed on, because unFocusRoomer takes no argument.
        activity.unFocusRoomer();
    }

    @Override
    public void onChat(String userid, String userName) {
        super.onChat(userid, userName);
        activity.toChatActivity(userid, userName);
    }

    @Override
    public void onSendGift(String userid, String nickName) {
        super.onSendGift(userid, nickName);
        // The receiver is set on roomgiftRL before iconGiftClick runs.
        activity.roomgiftRL.setReceiver(userid, nickName);
        activity.iconGiftClick();
    }

    @Override
    public void onAt(String userid, String nickName) {
        super.onAt(userid, nickName);
        // The keyboard observer is checked before the text is set and the input is shown.
        activity.checkKeyBoardObserver();
        // Replaces any existing text. For the nickname Ann, the field becomes "@Ann " with a
        // trailing space.
        activity.roomEditView.setText("@" + nickName + " ");
        activity.roomEditView.showInput();
    }

    @Override
    public void onKick(String userid, String nickname) {
        super.onKick(userid, nickname);
        if (RoomService.isServiceRunning()) {
            // kickUser takes the nickname before the userid, the reverse of onKick's parameter
            // order.
            RoomService.getInstance().kickUser(activity.mRoomNumber, nickname, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.kickUser(activity.mRoomNumber, nickname, userid);
        }
    }

    /**
     * Only the parent handler runs. No room action is sent.
     */
    @Override
    public void onReport(String userid) {
        super.onReport(userid);
    }

    @Override
    public void onFocus(String userid, String nickname, String fmAddress) {
        super.onFocus(userid, nickname, fmAddress);
        activity.focusRoomer(userid, nickname, fmAddress);
    }

    /**
     * Only the parent handler runs here as well.
     */
    @Override
    public void onAvatarClick(String userid) {
        super.onAvatarClick(userid);
    }
}

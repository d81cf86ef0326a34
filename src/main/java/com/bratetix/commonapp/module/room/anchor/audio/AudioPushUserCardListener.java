/*
 * Handles actions from the user card: follow, chat, gift, removing a user from the mic,
 * management, @-mention and mute. Network actions go to RoomService when running and to
 * roomConnectHelper when set. Seat actions first turn the user id into a seat number. They use
 * voiceUserViewControl or audioUserView, whichever useViewControl selects. An empty number stops
 * the action, so no message is sent.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

import lib.util.StringUtil;

class AudioPushUserCardListener extends UserCardRL.Listener {
    final AudioPushActivity activity;

    AudioPushUserCardListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollow(String toUID, String nickName, String page_id) {
        super.onFollow(toUID, nickName, page_id);
        if (RoomService.isRunning()) {
            // Only nickname and page_id are sent; toUID goes to the superclass alone.
            RoomService.getInstance().notifyFollow(nickName, page_id);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.notifyFollow(nickName, page_id);
        }
    }

    @Override
    public void onChat(String fromID, String toID) {
        super.onChat(fromID, toID);
        activity.toChatActivity(fromID, toID);
    }

    @Override
    public void onGift(String fromID, String toID) {
        super.onGift(fromID, toID);
        // The gift target must be set before iconGiftClick so the gift panel opens aimed at this
        // user.
        activity.roomgiftRL.setGiftTarget(fromID, toID);
        activity.iconGiftClick();
    }

    @Override
    public void onXiaMai(String userid) {
        super.onXiaMai(userid);
        //去的是number
        String number;
        // The seat lookup source must match the view in use; asking the other one could return an
        // empty number and the action would be skipped.
        if (activity.useViewControl()) {
            number = activity.voiceUserViewControl.getNumberByUserId(userid);
        } else {
            number = activity.audioUserView.getNumberByUserId(userid);
        }
        if (!StringUtil.isEmptyOrNull(number)) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().xiaMai(number);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.xiaMai(number);
            }
        }
    }

    @Override
    public void onGuanLi(String roomnumber, boolean isAdmin, boolean isCurrentUser) {
        super.onGuanLi(roomnumber, isAdmin, isCurrentUser);
        activity.showGuanLiDilaog(roomnumber, isAdmin, isCurrentUser);
    }

    @Override
    public void onAt(String number, String nickname) {
        super.onAt(number, nickname);
        // The keyboard observer is checked before the text is set and the keyboard shown. The text
        // replaces the input's content with "@nickname ", for example "@Ann ".
        activity.checkKeyBoardObserver();
        activity.roomEditView.setText("@" + nickname + " ");
        activity.roomEditView.showKeyboard();
    }

    @Override
    public void onMute(String userid) {
        super.onMute(userid);
        String number;
        boolean isnewMute;
        if (activity.useViewControl()) {
            number = activity.voiceUserViewControl.getNumberByUserId(userid);
            // The control checks mute state by seat number and the older view by user id; each
            // branch reads from the view it uses.
            isnewMute = activity.voiceUserViewControl.isMuted(number);
        } else {
            isnewMute = activity.audioUserView.isUserMuted(userid);
            number = activity.audioUserView.getNumberByUserId(userid);
        }

        // Both channels get nothing when the user has no seat number.
        if (StringUtil.isEmptyOrNull(number)) {
            return;
        }

        // Mute state flips: a muted user is sent unmuteMic, any other user muteMic.
        if (isnewMute) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unmuteMic(number);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.unmuteMic(number);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().muteMic(number);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.muteMic(number);
            }
        }
    }
}

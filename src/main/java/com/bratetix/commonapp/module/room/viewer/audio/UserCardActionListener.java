/*
 * Carries out the actions offered on a user card in the audio room: manage, chat, gift and mention
 * open local screens, while mic actions are sent to the room backends. Mic commands other than
 * invite identify the target by user number. That number comes from voiceUserViewControl when
 * useViewControl() is true and from audioUserView otherwise, and nothing is sent when it is empty
 * or null. Each backend call goes to RoomService only while it runs and to roomConnectHelper only
 * when it is set.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

import lib.util.StringUtil;

class UserCardActionListener extends UserCardRL.UserCardListener {
    final AudioPullActivity activity;

    UserCardActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onManageClick(String userid, boolean isManager, boolean isSuperManager) {
        super.onManageClick(userid, isManager, isSuperManager);
        activity.showGuanLiDilaog(userid, isManager, isSuperManager);
    }

    @Override
    public void onChatClick(String toUserId, String toUserName) {
        super.onChatClick(toUserId, toUserName);
        activity.toChatActivity(toUserId, toUserName);
    }

    @Override
    public void onGiftClick(String toUserId, String toUserName) {
        super.onGiftClick(toUserId, toUserName);
        // The recipient is set on the gift panel before iconGiftClick opens the gift flow.
        activity.roomgiftRL.setToUser(toUserId, toUserName);
        activity.iconGiftClick();
    }

    @Override
    public void onAtClick(String userid, String name) {
        super.onAtClick(userid, name);
        activity.checkKeyBoardObserver();
        // The input is prefilled with an @ mention and a trailing space, so the name "abc" gives
        // "@abc ".
        activity.roomEditView.setText("@" + name + " ");
        activity.roomEditView.showInput();
    }

    @Override
    public void onDownMicClick(String userid) {
        super.onDownMicClick(userid);
        String userNumber;
        if (activity.useViewControl()) {
            userNumber = activity.voiceUserViewControl.getUserNumber(userid);
        } else {
            userNumber = activity.audioUserView.getUserNumber(userid);
        }
        if (!StringUtil.isEmptyOrNull(userNumber)) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().downMic(userNumber);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.downMic(userNumber);
            }
        }
    }

    @Override
    public void onInviteMicClick(String micindex, String userid, String name) {
        super.onInviteMicClick(micindex, userid, name);
        // micindex is not forwarded; only the user id and name go to inviteMic.
        if (RoomService.isRunning()) {
            RoomService.getInstance().inviteMic(userid, name);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.inviteMic(userid, name);
        }
    }

    @Override
    public void onForbidMicClick(String userid) {
        super.onForbidMicClick(userid);
        String userNumber;
        boolean forbid;
        if (activity.useViewControl()) {
            userNumber = activity.voiceUserViewControl.getUserNumber(userid);
            // In view-control mode the mute state is looked up by user number, so the number must
            // be resolved first; audioUserView looks both up by user id.
            forbid = activity.voiceUserViewControl.isMuted(userNumber);
        } else {
            forbid = activity.audioUserView.isMicForbidden(userid);
            userNumber = activity.audioUserView.getUserNumber(userid);
        }
        if (StringUtil.isEmptyOrNull(userNumber)) {
            return;
        }
        // The call toggles: a forbidden mic is unforbidden, and any other mic is forbidden.
        if (forbid)//是禁麦，就给解禁
        {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unforbidMic(userNumber);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.unforbidMic(userNumber);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().forbidMic(userNumber);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.forbidMic(userNumber);
            }
        }
    }
}

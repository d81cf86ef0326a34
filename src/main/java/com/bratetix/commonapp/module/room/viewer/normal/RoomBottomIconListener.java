/*
 * Routes each tap on the room's bottom icon bar to the matching FullScreenPullActivity action.
 * Mute and video switch also carry state: mute follows whichever panel's toggle applies, and video
 * switch flips isPushVideoOn and reports it to the room. Reports go through RoomService's instance
 * when it runs and through roomConnectHelper when it is non-null.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class RoomBottomIconListener extends RoomBottomIconView.BottomIconListener {
    final FullScreenPullActivity activity;

    RoomBottomIconListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onArrowClick() {
        super.onArrowClick();
        this.activity.iconArrowClick();
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        this.activity.finish();
    }

    @Override
    public void onChatClick() {
        super.onChatClick();
        // The keyboard observer is checked before the edit view opens, so RoomEditKeyboardListener
        // can reposition views when the keyboard appears.
        this.activity.checkKeyBoardObserver();
        this.activity.doneTransViewDown();
        this.activity.roomEditView.showEdit();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        this.activity.iconGameClick();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        this.activity.iconGiftClick();
    }

    @Override
    public void onAdvClick() {
        super.onAdvClick();
        this.activity.showLQAdvList();
    }

    @Override
    public void onExtraClick() {
        super.onExtraClick();
    }

    @Override
    public void onMuteClick() {
        super.onMuteClick();
        // The three blocks are checked one after another, not as alternatives. Any panel whose
        // phase flags and view are present flips its own mute state, and the returned value picks
        // muteSelf or unMuteSelf. If two blocks apply, the later one's result is the one that last
        // reaches muteSelf or unMuteSelf.
        if ((activity.isTeamPkPrepareTime || activity.isTeamPkStartTime || activity.isTeamPkEndTime) && activity.lianmaiPkView != null) {
            if (activity.lianmaiPkView.toggleMute()) {
                activity.muteSelf();
            } else {
                activity.unMuteSelf();
            }
        }
        if ((activity.isMarryReadyTime || activity.isMarryStartTime || activity.isMarryPubTime || activity.isMarryEndTime) && activity.marryLoveView != null) {
            if (activity.marryLoveView.toggleMute()) {
                activity.muteSelf();
            } else {
                activity.unMuteSelf();
            }
        }

        // The audio user view is toggled only when checkNormalAudioValid allows it.
        if (activity.checkNormalAudioValid()) {
            if (activity.audioUserView.toggleMute()) {
                activity.muteSelf();
            } else {
                activity.unMuteSelf();
            }
        }
    }

    @Override
    public void onMicWaitClick() {
        super.onMicWaitClick();
        activity.showMicWaitUser();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreFunction();
    }

    @Override
    public void onMessageClick() {
        super.onMessageClick();
        activity.showMessageActivity();
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        activity.showRoomShare();
    }

    @Override
    public void onVideoSwitchClick() {
        super.onVideoSwitchClick();
        // when the pushed video is off, the cover image is sent instead
        activity.isPushVideoOn = !activity.isPushVideoOn;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendChangeVideoStatus(activity.mRoomNumber, activity.isPushVideoOn ? "" : UrlConfig.imageUrl(activity.mRoomInfo.upload_cover));
        }

        if (activity.roomConnectHelper != null) {
            // The condition is written inverted here but chooses the same value as the RoomService
            // call above.
            activity.roomConnectHelper.sendChangeVideoStatus(activity.mRoomNumber, !activity.isPushVideoOn ? UrlConfig.imageUrl(activity.mRoomInfo.upload_cover) : "");
        }
        // The icon is updated last so it shows the state just sent.
        activity.bottomIconView.setVideoOn(activity.isPushVideoOn);
    }

    @Override
    public void onWanClick() {
        super.onWanClick();
        activity.showWanList();
    }
}

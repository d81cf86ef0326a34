/*
 * Maps each button of the room's bottom icon bar to an action on the AudioPushActivity, and every
 * handler calls its base handler first. Most buttons open a panel or screen. The voice and video
 * buttons toggle, using state read from the activity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class RoomBottomIconListener extends RoomBottomIconView.IconClickListener {

    final AudioPushActivity pushActivity;

    RoomBottomIconListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onChatClick() {
        super.onChatClick();

        // The keyboard observer check and doneTransViewDown run before the edit box is shown, in
        // that order.
        pushActivity.checkKeyBoardObserver();
        pushActivity.doneTransViewDown();
        pushActivity.roomEditView.showEdit();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        pushActivity.iconGameClick();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        pushActivity.iconGiftClick();
    }

    @Override
    public void onLabaClick() {
        super.onLabaClick();
        pushActivity.toLabaHall();
    }

    @Override
    public void onVoiceClick() {
        super.onVoiceClick();
        // A user who is not on the mic gets the mic wait list instead of an audio toggle. On the
        // mic, a user who is speaking is muted with muteSelf(true), while the mute listeners of
        // the seat views pass false.
        if (pushActivity.isOnMic()) {
            if (pushActivity.isVoicing()) {
                pushActivity.muteSelf(true);
            } else {
                pushActivity.unMuteSelf();
            }
        } else {
            pushActivity.showMicWaitUser();
        }
    }

    @Override
    public void onMicWaitClick() {
        super.onMicWaitClick();
        pushActivity.showMicWaitUser();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        pushActivity.showMoreFunction();
    }

    @Override
    public void onMessageClick() {
        super.onMessageClick();
        pushActivity.showMessageActivity();
    }

    @Override
    public void onVideoClick() {
        super.onVideoClick();
        // The activity's isVideoing flag decides the toggle, and this listener never sets that
        // flag itself.
        if (pushActivity.isVideoing) {
            pushActivity.hideSelfVideo();
        } else {
            pushActivity.showSelfVideo();
        }
    }

    @Override
    public void onMusicShareClick() {
        super.onMusicShareClick();
        // Music share, emoji animation list and voice changer each just open their panel on the
        // activity.
        pushActivity.showMusicShare();
    }

    @Override
    public void onEmojiSvgaClick() {
        super.onEmojiSvgaClick();
        pushActivity.showEmojiSvgaList();
    }

    @Override
    public void onVoiceChangerClick() {
        super.onVoiceChangerClick();
        pushActivity.showVoiceChanger();
    }
}

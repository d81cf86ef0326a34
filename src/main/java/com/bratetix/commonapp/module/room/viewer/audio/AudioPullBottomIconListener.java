/*
 * Maps each bottom-bar icon callback onto an AudioPullActivity action, and every override calls
 * the base RoomBottomIconView.BottomIconListener method first so its default handling still runs.
 * The listener keeps no state of its own. Each decision reads the activity's current mic and
 * voicing flags at the moment of the click, so the same icon can mute, unmute or open the mic-wait
 * list depending on that state.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class AudioPullBottomIconListener extends RoomBottomIconView.BottomIconListener {

    final AudioPullActivity activity;

    AudioPullBottomIconListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatIconClick() {
        super.onChatIconClick();
        // Prepares the keyboard observer and lowers the transient view before the editor is shown,
        // so showEdit is the last step of the chat icon action.
        activity.checkKeyBoardObserver();
        activity.doneTransViewDown();
        activity.roomEditView.showEdit();
    }


    @Override
    public void onLabaIconClick() {
        super.onLabaIconClick();
        activity.toLabaHall();
    }

    @Override
    public void onMessageIconClick() {
        super.onMessageIconClick();
        activity.showMessageActivity();
    }

    @Override
    public void onGiftIconClick() {
        super.onGiftIconClick();
        activity.iconGiftClick();
    }

    @Override
    public void onGameIconClick() {
        super.onGameIconClick();
        activity.iconGameClick();
    }

    @Override
    public void onMicIconClick() {
        super.onMicIconClick();
        // The mic icon has three outcomes: on mic and voicing mutes self, on mic and not voicing
        // unmutes, and off mic opens the mic-wait list, which is the same action as the mic-wait
        // icon.
        if (activity.isOnMic()) {
            if (activity.isVoicing()) {
                activity.muteSelf(true);
            } else {
                activity.unMuteSelf();
            }
        } else {
            activity.showMicWaitUser();
        }

    }

    @Override
    public void onMicWaitIconClick() {
        super.onMicWaitIconClick();
        activity.showMicWaitUser();
    }

    @Override
    public void onMusicIconClick() {
        super.onMusicIconClick();
        activity.showMusicShare();
    }

    @Override
    public void onVoiceChangerIconClick() {
        super.onVoiceChangerIconClick();
        activity.showVoiceChanger();
    }


    @Override
    public void onMoreIconClick() {
        super.onMoreIconClick();
        activity.showMoreFunction();
    }

    @Override
    public void onEmojiIconClick() {
        super.onEmojiIconClick();
        activity.showEmojiSvgaList();
    }
}

/*
 * Handles the room's more-functions dialog. Game list and music share open views on the activity.
 * The two gift-animation switches each flip a flag on luxGiftView, show a toast for the new state
 * and sync the dialog's checkbox. The audio switch goes to the OWT RTC manager or to mPublisher,
 * depending on useOwtRtc.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.rtcowt.OwtRtcManager;

class MoreFunctionListener extends MoreFunctionDialog.RoomFunctionListener {
    final AudioPullActivity activity;

    MoreFunctionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameList() {
        super.onGameList();
        activity.showGameList();
    }

    @Override
    public void onPublicGiftAnimSwitch() {
        super.onPublicGiftAnimSwitch();
        activity.luxGiftView.setPublicAnimEnabled(!activity.luxGiftView.isPublicAnimEnabled()); //公屏礼物 动画设置

        // The toast and checkbox read the flag after it was flipped, so both show the new state.
        // For example, if it was enabled it becomes disabled and ROOM_tip_12 is shown.
        if (activity.luxGiftView.isPublicAnimEnabled()) {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_12));
        }

        activity.mRoomFunctionDialog.setPublicAnimChecked(activity.luxGiftView.isPublicAnimEnabled());
    }

    @Override
    public void onAudioSwitch(boolean enable) {
        super.onAudioSwitch(enable);
        // Only one audio path is switched, and the other is left as it was.
        if (activity.useOwtRtc()) {
            OwtRtcManager.getInstance().setAudioEnabled(enable);
        } else {
            activity.mPublisher.setAudioEnabled(enable);
        }

    }

    @Override
    public void onMusicShare() {
        super.onMusicShare();
        activity.showMusicShare();
    }

    @Override
    public void onInnerGiftAnimSwitch() {
        super.onInnerGiftAnimSwitch();
        // Same toggle, toast and sync order as the public switch, with ROOM_tip_13 shown when on
        // and ROOM_tip_14 when off.
        activity.luxGiftView.setInnerAnimEnabled(!activity.luxGiftView.isInnerAnimEnabled()); //内屏礼物动画设置

        if (activity.luxGiftView.isInnerAnimEnabled()) {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.mRoomFunctionDialog.setInnerAnimChecked(activity.luxGiftView.isInnerAnimEnabled());
    }
}

/*
 * Handles actions from the more-function dialog by calling back into the anchor audio activity. A
 * mic toggle goes to the OWT RTC manager or to the publisher, depending on useOwtRtc. Each gift
 * toggle flips a flag on the lux gift view, shows a toast for the new state and copies the flag
 * back into the dialog so its switch matches the view. Game list and music share clicks open those
 * panels.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.rtcowt.OwtRtcManager;

class MoreFunctionListener extends MoreFunctionDialog.RoomFunctionListener {
    final AudioPushActivity activity;

    MoreFunctionListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicToggle(boolean open) {
        super.onMicToggle(open);
        if (this.activity.useOwtRtc()) {
            OwtRtcManager.getInstance().setMicOpen(open);
        } else {
            this.activity.mPublisher.setMicOpen(open);
        }
    }

    @Override
    public void onLuxGiftToggle() {
        super.onLuxGiftToggle();
        // The view holds the flag. It is flipped, read again to pick the toast, and read once more
        // to sync the dialog.
        this.activity.luxGiftView.setLuxGiftEnabled(!this.activity.luxGiftView.isLuxGiftEnabled());
        if (this.activity.luxGiftView.isLuxGiftEnabled()) {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.ROOM_tip_14));
        }
        this.activity.mRoomFunctionDialog.setLuxGiftEnabled(this.activity.luxGiftView.isLuxGiftEnabled());
    }

    @Override
    public void onGameListClick() {
        super.onGameListClick();
        this.activity.showGameList();
    }

    @Override
    public void onHiddenGiftToggle() {
        super.onHiddenGiftToggle();
        // Same flip, toast and sync order as the lux gift toggle, but using the hidden gift flag
        // and its own tip strings.
        this.activity.luxGiftView.setHiddenGiftEnabled(!this.activity.luxGiftView.isHiddenGiftEnabled());
        if (this.activity.luxGiftView.isHiddenGiftEnabled()) {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.ROOM_tip_12));
        }
        this.activity.mRoomFunctionDialog.setHiddenGiftEnabled(this.activity.luxGiftView.isHiddenGiftEnabled());
    }

    @Override
    public void onMusicShareClick() {
        super.onMusicShareClick();
        this.activity.showMusicShare();
    }
}

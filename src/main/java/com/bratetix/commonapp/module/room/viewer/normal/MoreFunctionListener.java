/*
 * Carries out choices made in the more-function dialog against the activity. Each toggle flips a
 * flag owned by a view or by the activity, shows a toast for the new state where it has one, and
 * writes the state back into mRoomFunctionDialog so its switches match. The marry and team PK
 * ready commands go out through RoomService when it is running and through roomConnectHelper when
 * it is present. Like PK editing, they are skipped while isInRTCTime is true.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

class MoreFunctionListener extends MoreFunctionDialog.RoomFunctionListener {
    final FullScreenPullActivity activity;

    MoreFunctionListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoundToggle(boolean open) {
        super.onSoundToggle(open);
        // setPlayerMute takes an int: opening sound passes 0 and closing it passes 1.
        this.activity.vv_live.setPlayerMute(!open ? 1 : 0);
    }

    @Override
    public void onAdminList() {
        super.onAdminList();
        this.activity.openAdminList();
    }

    @Override
    public void onGiftEffectToggle() {
        super.onGiftEffectToggle();
        // The state is read back from luxGiftView after being set, so the toast and the dialog
        // follow what the view reports, not a local copy.
        this.activity.luxGiftView.setGiftEffectOn(!this.activity.luxGiftView.isGiftEffectOn());
        if (this.activity.luxGiftView.isGiftEffectOn()) {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.ROOM_tip_14));
        }
        this.activity.mRoomFunctionDialog.setGiftEffectOn(this.activity.luxGiftView.isGiftEffectOn());
    }

    @Override
    public void onGameList() {
        super.onGameList();
        this.activity.showGameList();
    }

    @Override
    public void onBarrageToggle() {
        super.onBarrageToggle();
        this.activity.luxGiftView.setBarrageOn(!this.activity.luxGiftView.isBarrageOn());
        if (this.activity.luxGiftView.isBarrageOn()) {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.ROOM_tip_12));
        }
        this.activity.mRoomFunctionDialog.setBarrageOn(this.activity.luxGiftView.isBarrageOn());
    }

    @Override
    public void onPkEdit() {
        super.onPkEdit();
        // While isInRTCTime is true, nothing happens beyond the base callback.
        if (!this.activity.isInRTCTime()) {
            this.activity.showPkEdit();
        }
    }

    @Override
    public void onMarryReady() {
        super.onMarryReady();
        if (!this.activity.isInRTCTime()) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMarryReady();
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendMarryReady();
            }
        }
    }

    @Override
    public void onTeamPkReady() {
        super.onTeamPkReady();
        if (!this.activity.isInRTCTime()) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendTeamPkReady();
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendTeamPkReady();
            }
        }
    }

    @Override
    public void onVideoToggle() {
        super.onVideoToggle();
        // isVideoOn is flipped before toggleVideo is called and before the dialog is updated, so
        // both see the new value.
        this.activity.isVideoOn = !this.activity.isVideoOn;
        this.activity.toggleVideo();
        this.activity.mRoomFunctionDialog.setVideoOn(this.activity.isVideoOn);
    }
}

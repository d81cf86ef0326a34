/*
 * Applies the anchor's more-functions menu to the activity. Toggles flip activity state, then read
 * the new state back to show a toast and refresh mRoomFunctionDialog. The PK and connection
 * entries set mNowPKEditType before opening the editor, and PkEditListener later reads it to pick
 * the request kind. The random entries send straight to RoomService and roomConnectHelper instead.
 * onAnchorLianMai and both random entries return early while isInRTCTime is true; onPk has no such
 * check.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

class PushRoomFunctionListener extends MoreFunctionDialog.RoomFunctionListener {
    private final FullScreenPushActivity activity;

    PushRoomFunctionListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicToggle(boolean isOn) {
        super.onMicToggle(isOn);
        // Mute is set both on mPublisher and on its streamer's audio, keeping the two in step:
        // isOn true clears both and false sets both.
        if (isOn) {
            activity.mPublisher.setMute(false);
            activity.mPublisher.getStreamer().setMuteAudio(false);
        } else {
            activity.mPublisher.setMute(true);
            activity.mPublisher.getStreamer().setMuteAudio(true);
        }
    }

    @Override
    public void onAdminList() {
        super.onAdminList();
        activity.openAdminList();

    }

    @Override
    public void onGiftEffectToggle() {
        super.onGiftEffectToggle();
        // The flip happens first and every later read uses the new value, so the toast and the
        // dialog agree. Turning effects off shows ROOM_tip_14 and passes false to the dialog.
        activity.luxGiftView.setGiftEffectOn(!activity.luxGiftView.isGiftEffectOn());
        if (activity.luxGiftView.isGiftEffectOn()) {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.mRoomFunctionDialog.updateGiftEffect(activity.luxGiftView.isGiftEffectOn());
    }

    @Override
    public void onBeautyToggle() {
        super.onBeautyToggle();
        activity.toggleBeauty();
        activity.mRoomFunctionDialog.updateBeauty(activity.isBeautyOn());
    }

    @Override
    public void onBeautySetting() {
        super.onBeautySetting();
        activity.showBeautyOp();

    }

    @Override
    public void onCameraSwitch() {
        super.onCameraSwitch();
        activity.toggleCamera();

    }

    @Override
    public void onGameList() {
        super.onGameList();
        activity.showGameList();
    }

    @Override
    public void onGiftSoundToggle() {
        super.onGiftSoundToggle();
        activity.luxGiftView.setGiftSoundOn(!activity.luxGiftView.isGiftSoundOn());
        if (activity.luxGiftView.isGiftSoundOn()) {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.mRoomFunctionDialog.updateGiftSound(activity.luxGiftView.isGiftSoundOn());

    }

    @Override
    public void onLightToggle() {
        super.onLightToggle();
        activity.toggleLight();
        activity.mRoomFunctionDialog.updateLight(activity.isLightOn(), activity.isFaceCamera());

    }

    @Override
    public void onAnchorLianMai() {
        super.onAnchorLianMai();
        if (activity.isInRTCTime()) {
            return;
        }
        // Type 1 marks the editor for anchor connection; onPk below sets 0 for PK.
        activity.mNowPKEditType = 1;
        activity.showPkEdit();
    }

    @Override
    public void onRandomPk() {
        super.onRandomPk();
        if (activity.isInRTCTime()) {
            return;
        }
        if (RoomService.isStarted()) {
            RoomService.getInstance().randomPk();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.randomPk();
        }
    }

    @Override
    public void onMirrorToggle() {
        super.onMirrorToggle();
        activity.toggleMirror();
        activity.mRoomFunctionDialog.updateMirror(activity.isMirror());

    }

    @Override
    public void onPk() {
        super.onPk();
        activity.mNowPKEditType = 0;
        activity.showPkEdit();
    }

    @Override
    public void onPayModeToggle() {
        super.onPayModeToggle();
        // While shoufei_type is "2" and pay mode is on, leaving pay mode is refused with a long
        // toast and the dialog is not updated. Any other combination toggles pay mode.
        if ("2".equals(activity.mRoomInfo.shoufei_type) && activity.mIsPayMode) {
            activity.showToastLong(activity.getResources().getString(R.string.shoufei_mode_bunengguan));
            return;
        }
        activity.togglePayMode();
        activity.mRoomFunctionDialog.updatePayMode(activity.mIsPayMode);
    }

    @Override
    public void onFaHongBao() {
        super.onFaHongBao();
        activity.showFaHongBao();
    }

    @Override
    public void onRandomLianMai() {
        super.onRandomLianMai();
        if (activity.isInRTCTime()) {
            return;
        }
        if (RoomService.isStarted()) {
            RoomService.getInstance().randomLianMai();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.randomLianMai();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onLeaveRankingToggle(boolean isOn) {
        super.onLeaveRankingToggle(isOn);
        // The flag is stored before toggleLeaveRanking runs.
        activity.isLxgbOn = isOn;
        activity.toggleLeaveRanking();
    }

    @Override
    public void onSysMsgToggle(boolean isOn) {
        super.onSysMsgToggle(isOn);
        // Only the flag changes here; nothing else is notified.
        activity.isSysMsgOn = isOn;
    }
}

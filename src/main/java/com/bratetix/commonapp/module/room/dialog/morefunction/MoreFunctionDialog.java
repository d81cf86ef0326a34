package com.bratetix.commonapp.module.room.dialog.morefunction;

import android.content.Context;

import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

public class MoreFunctionDialog extends RoomActionDialog {
    private RoomFunctionListener listener;

    public MoreFunctionDialog(Context context) {
        super(context);
    }

    public void setListener(RoomFunctionListener listener) {
        this.listener = listener;
    }

    public void setCallback(RoomFunctionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
    }

    public static class RoomFunctionListener {
        public void onMicToggle(boolean open) {
        }

        public void onLuxGiftToggle() {
        }

        public void onGameListClick() {
        }

        public void onHiddenGiftToggle() {
        }

        public void onMusicShareClick() {
        }

        public void onAdminList() {
        }

        public void onGiftEffectToggle() {
        }

        public void onBeautyToggle() {
        }

        public void onBeautySetting() {
        }

        public void onCameraSwitch() {
        }

        public void onGameList() {
        }

        public void onGiftSoundToggle() {
        }

        public void onLightToggle() {
        }

        public void onAnchorLianMai() {
        }

        public void onRandomPk() {
        }

        public void onMirrorToggle() {
        }

        public void onPk() {
        }

        public void onPayModeToggle() {
        }

        public void onFaHongBao() {
        }

        public void onRandomLianMai() {
        }

        public void onDismiss() {
        }

        public void onLeaveRankingToggle(boolean open) {
        }

        public void onSysMsgToggle(boolean open) {
        }

        public void onToggleLux() {
        }

        public void onToggleLuxAlt() {
        }

        public void onOther() {
        }

        public void onOpenAdmin() {
        }

        public void onSwitch(boolean open) {
        }

        public void onOpenGame() {
        }

        public void onPublicGiftAnimSwitch() {
        }

        public void onAudioSwitch(boolean open) {
        }

        public void onMusicShare() {
        }

        public void onInnerGiftAnimSwitch() {
        }

        public void onSoundToggle(boolean open) {
        }

        public void onBarrageToggle() {
        }

        public void onPkEdit() {
        }

        public void onMarryReady() {
        }

        public void onTeamPkReady() {
        }

        public void onVideoToggle() {
        }
    }
}

/*
 * Handles the more-function dialog. Two toggles flip lux settings on luxGiftView, show a toast for
 * the new state and mirror that state back into the dialog's check mark. Other entries open the
 * admin list or the game list. onOther and onSwitch only call the base handler.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

class GameRoomMoreFunctionListener extends MoreFunctionDialog.RoomFunctionListener {
    final GameRoomActivity activity;

    GameRoomMoreFunctionListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleLux() {
        super.onToggleLux();
        // The state is read back after the flip, so the toast and check mark follow what
        // luxGiftView reports.
        activity.luxGiftView.setLuxEnabled(!activity.luxGiftView.isLuxEnabled());
        if (activity.luxGiftView.isLuxEnabled()) {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        // Keeps the dialog's check mark matching luxGiftView after each toggle.
        activity.mRoomFunctionDialog.setLuxChecked(activity.luxGiftView.isLuxEnabled());
    }

    @Override
    public void onToggleLuxAlt() {
        super.onToggleLuxAlt();
        // Mirrors onToggleLux for the alt setting, using its own pair of tip strings.
        activity.luxGiftView.setLuxAltEnabled(!activity.luxGiftView.isLuxAltEnabled());
        if (activity.luxGiftView.isLuxAltEnabled()) {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToastShort(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.mRoomFunctionDialog.setLuxAltChecked(activity.luxGiftView.isLuxAltEnabled());
    }

    @Override
    public void onOther() {
        super.onOther();
    }

    @Override
    public void onOpenAdmin() {
        super.onOpenAdmin();
        activity.openAdminList();
    }

    @Override
    public void onSwitch(boolean on) {
        super.onSwitch(on);
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGameList();
    }
}

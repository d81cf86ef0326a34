/*
 * On the tip dialog's share action, builds an Intent with the room number, show title, owner
 * nickname and MODE, then starts the activity routed as SHARECHOOSEACTIVITY.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.router.ActivityRouter;

class GameRoomShareListener extends HongBaoQiangTipDialog.TipListener {
    final GameRoomActivity activity;

    GameRoomShareListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.mRoomNumber);
        intent.putExtra("SHOWTITLE", activity.mRoomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.mRoomInfo.nickname);
        // MODE is stored as an int extra, so it must be read back as an int.
        intent.putExtra("MODE", 5);
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}

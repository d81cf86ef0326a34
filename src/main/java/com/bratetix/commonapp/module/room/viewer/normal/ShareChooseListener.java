/*
 * Opens the routed share chooser for the current room when the tip dialog's share button is
 * tapped.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;

class ShareChooseListener extends HongBaoQiangTipDialog.TipListener {
    final FullScreenPullActivity activity;

    ShareChooseListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        // The intent carries the room number, the show title, the room's nickname and MODE 5 under
        // fixed keys. The screen registered as SHARECHOOSEACTIVITY is launched from this activity.
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.mRoomNumber);
        intent.putExtra("SHOWTITLE", activity.mRoomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.mRoomInfo.nickname);
        intent.putExtra("MODE", 5);
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").launch(activity, intent);
    }
}

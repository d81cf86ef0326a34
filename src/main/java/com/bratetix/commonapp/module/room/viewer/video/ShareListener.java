/*
 * When share is tapped in HongBaoQiangTipDialog, opens the "SHARECHOOSEACTIVITY" route. It passes
 * the room number, the show title and nickname from the room info, and a MODE extra of 5.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.router.ActivityRouter;

class ShareListener extends HongBaoQiangTipDialog.ActionListener {

    private final VideoRoomActivity activity;

    ShareListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.mRoomNumber);
        intent.putExtra("SHOWTITLE", activity.mRoomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.mRoomInfo.nickname);
        // MODE is stored as an int extra, so the receiving side must read it with an int getter.
        intent.putExtra("MODE", 5);
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}

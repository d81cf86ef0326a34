/*
 * Opens the share chooser from the red-packet tip dialog. It passes the room number, show title
 * and nickname from the call activity, with share mode 5.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Intent;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;

class OtoCallShareListener extends HongBaoQiangTipDialog.TipListener {
    final OtoCallActivity activity;

    OtoCallShareListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.mRoomNumber);
        intent.putExtra("SHOWTITLE", activity.mRoomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.mRoomInfo.nickname);
        intent.putExtra("MODE", 5);
        // The extras use fixed string keys that the share screen reads by the same names.
        // mRoomInfo must be non-null when this runs.
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}

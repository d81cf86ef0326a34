/*
 * On the share action of the red-packet grab tip dialog, opens the share-chooser activity through
 * the router, passing the room number, show title, the room's nickname and a mode of 5.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Intent;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;

class OtoReceiveShareListener extends HongBaoQiangTipDialog.Listener {
    private final OtoReceiveActivity activity;

    OtoReceiveShareListener(OtoReceiveActivity activity) {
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
        // The receiving activity is both the launch context and the source of every extra.
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}

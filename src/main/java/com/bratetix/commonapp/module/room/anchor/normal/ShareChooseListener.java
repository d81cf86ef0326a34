/*
 * Opens the share chooser from the HongBaoQiangTip dialog, passing room details in an intent.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;

class ShareChooseListener extends HongBaoQiangTipDialog.Listener {
    final FullScreenPushActivity activity;

    ShareChooseListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.mRoomNumber);
        intent.putExtra("SHOWTITLE", activity.mRoomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.mRoomInfo.nickname);
        // MODE is fixed at 5. The target is looked up by the key "SHARECHOOSEACTIVITY" and started
        // from the activity with this intent.
        intent.putExtra("MODE", 5);
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}

/*
 * When the user shares, builds an intent with the room number, the room title, the room info's
 * nickname and MODE 5. It then starts the activity that ActivityRouter registers under
 * SHARECHOOSEACTIVITY.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.share.ShareDialog;
import com.bratetix.commonapp.router.ActivityRouter;

class ShareListener extends ShareDialog.Listener {
    final AudioPullActivity activity;

    ShareListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent data = new Intent();
        data.putExtra("ROOMNUMBER", activity.mRoomNumber);
        data.putExtra("SHOWTITLE", activity.mRoomInfo.getRoomTitle());
        data.putExtra("NICKNAME", activity.mRoomInfo.nickname);
        data.putExtra("MODE", 5);
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(activity, data);
    }
}

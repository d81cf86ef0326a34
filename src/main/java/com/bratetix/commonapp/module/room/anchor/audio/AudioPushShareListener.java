/*
 * Opens the share chooser screen for this room. The room number, title and host nickname go in as
 * Intent extras, and the target activity is looked up through ActivityRouter.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.share.ShareDialog;
import com.bratetix.commonapp.router.ActivityRouter;

class AudioPushShareListener extends ShareDialog.Listener {


    final AudioPushActivity activity;

    AudioPushShareListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.mRoomNumber);
        intent.putExtra("SHOWTITLE", activity.mRoomInfo.getRoomTitle());
        intent.putExtra("NICKNAME", activity.mRoomInfo.nickname);
        // Fixed MODE value 5 sent to the chooser; activity.mRoomInfo must be non-null, or the
        // extras above throw.
        intent.putExtra("MODE", 5);
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}

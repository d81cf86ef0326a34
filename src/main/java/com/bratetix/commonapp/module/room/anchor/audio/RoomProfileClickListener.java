/*
 * Click handler that opens the room profile on the AudioPushActivity, whichever view was clicked,
 * and holds no state besides that activity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.view.View;

class RoomProfileClickListener implements View.OnClickListener {
    final AudioPushActivity pushActivity;

    RoomProfileClickListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onClick(View v) {
        pushActivity.showRoomProfile();
    }
}

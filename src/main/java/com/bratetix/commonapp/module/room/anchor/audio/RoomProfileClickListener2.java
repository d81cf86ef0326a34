/*
 * Ignores the clicked view and opens the room profile on the AudioPushActivity, the same action as
 * RoomProfileClickListener.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.view.View;

class RoomProfileClickListener2 implements View.OnClickListener {
    final AudioPushActivity pushActivity;

    RoomProfileClickListener2(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onClick(View v) {
        pushActivity.showRoomProfile();
    }
}

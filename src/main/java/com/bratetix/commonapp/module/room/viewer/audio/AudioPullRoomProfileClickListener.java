/*
 * Click handler with the same effect as the avatar and title handlers: any click calls
 * showRoomProfile on the owning activity.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

class AudioPullRoomProfileClickListener implements View.OnClickListener {

    final AudioPullActivity activity;

    AudioPullRoomProfileClickListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRoomProfile();
    }
}

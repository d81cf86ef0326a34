/*
 * Click handler that calls showRoomProfile on the owning activity, the same action as the avatar
 * and room-profile handlers.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

class AudioPullTitleClickListener implements View.OnClickListener {

    final AudioPullActivity activity;

    AudioPullTitleClickListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRoomProfile();
    }
}

/*
 * Click handler that calls showRoomProfile on the owning AudioPullActivity for any view it is
 * registered on, whichever view fired.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

class AudioPullAvatarClickListener implements View.OnClickListener {

    final AudioPullActivity activity;

    AudioPullAvatarClickListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRoomProfile();
    }
}

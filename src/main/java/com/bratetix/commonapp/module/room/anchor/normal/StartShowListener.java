/*
 * Takes down the start screen once the show starts and hands control to the live room views.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;

import com.bratetix.commonapp.module.room.anchor.start.StartShowView;

class StartShowListener extends StartShowView.StartListener {

    final FullScreenPushActivity activity;

    StartShowListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartShow(Intent data) {
        super.onStartShow(data);
        // The intent is read through getStartShowIntent before the start view is released, removed
        // from parentRL and cleared. ready is then called before showRoomView.
        activity.hasHideRoomViewForStartView = false;
        activity.getStartShowIntent(data);
        activity.startShowView.release();
        activity.parentRL.removeView(activity.startShowView);
        activity.startShowView = null;

        activity.ready();
        activity.showRoomView();
    }
}

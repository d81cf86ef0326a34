/*
 * Decodes the room_common_bg drawable into the activity's mCloseBitmap, then posts a
 * ScreenBgBitmapData event to the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class GameRoomBgLoadTask implements Runnable {
    final GameRoomActivity activity;

    GameRoomBgLoadTask(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mCloseBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        // The event is posted after the assignment, so a subscriber that reads mCloseBitmap sees
        // the new bitmap.
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}

/*
 * Runnable that decodes marry_room_bg into activity.mMarryBitmap and then posts MarryExtraBmData
 * on the default EventBus. Because of that order, subscribers see the bitmap already set when the
 * event arrives.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;

import lib.util.BitmapUtil;

class MarryBgLoader implements Runnable {
    private final FullScreenPushActivity activity;

    MarryBgLoader(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mMarryBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.marry_room_bg);
        org.greenrobot.eventbus.EventBus.getDefault().post(new MarryExtraBmData());
    }
}

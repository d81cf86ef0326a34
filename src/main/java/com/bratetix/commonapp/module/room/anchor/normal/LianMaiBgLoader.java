/*
 * Runnable that decodes the room_common_bg drawable into activity.mScreenBGBM and only then posts
 * a LianMaiExtraBmData event on the default EventBus. Because of that order, subscribers reacting
 * to the event find the bitmap already assigned.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;

import lib.util.BitmapUtil;

class LianMaiBgLoader implements Runnable {
    private final FullScreenPushActivity activity;

    LianMaiBgLoader(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.mScreenBGBM = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LianMaiExtraBmData());

    }
}

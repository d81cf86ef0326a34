/*
 * Decodes the PK background images from resources into the activity's bitmap fields, then posts a
 * PkExtraBmData event on the default EventBus. Subscribers receive the event only after both
 * decodes have finished.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class PkBitmapLoader implements Runnable {
    final FullScreenPushActivity activity;

    PkBitmapLoader(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The extra bitmap is decoded only when iv_pu_above_bottom_extra exists. Otherwise
        // mPkExtraBitmap keeps whatever it held before.
        if (activity.iv_pu_above_bottom_extra != null) {
            activity.mPkExtraBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.pk_extra_bgimg);
        }
        activity.mPkBGBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_pk_bg);
        EventBus.getDefault().post(new PkExtraBmData());
    }
}

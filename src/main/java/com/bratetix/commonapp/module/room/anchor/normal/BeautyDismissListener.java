/*
 * A dialog dismiss listener that posts ShowBeautyOpEvent(false) on the default EventBus when the
 * dialog closes, unless the push activity is already finishing.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.DialogInterface;

import com.bratetix.commonapp.module.room.anchor.start.ShowBeautyOpEvent;

import org.greenrobot.eventbus.EventBus;

/** Tells the push screen that the beauty panel closed, so a start form hidden for it comes back. */
class BeautyDismissListener implements DialogInterface.OnDismissListener {
    private final FullScreenPushActivity activity;

    BeautyDismissListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Skipped while the activity finishes, so no event goes out for a dismiss that comes from
        // tearing the screen down.
        if (!activity.isFinishing()) {
            EventBus.getDefault().post(new ShowBeautyOpEvent(false));
        }
    }
}

/*
 * Confirmation-tip listener that passes a confirmed onKaiShouHu straight to the activity's
 * toKaiShouHu, without calling the superclass handler.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.tip.confirm.ShouHuConfirmTip;

class KaiShouHuListener extends ShouHuConfirmTip.Listener {
    final AudioPullActivity activity;

    KaiShouHuListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKaiShouHu() {
        activity.toKaiShouHu();
    }
}

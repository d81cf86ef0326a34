package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;

/**
 * Passes the outcome string of the PK web game straight to the activity's showChengFaResult after
 * the base handler runs.
 */
class PkZhuanPanListener extends PKZhuanPanWebRL.WebGameResultListener {
    final FullScreenPullActivity activity;

    PkZhuanPanListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        super.onResult(result);
        activity.showChengFaResult(result);
    }
}

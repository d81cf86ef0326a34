/*
 * Receives the result string from the web wheel game and, after the superclass handler runs, hands
 * it to activity.showChengFaResult unchanged.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;

class PkZhuanPanListener extends PKZhuanPanWebRL.WebGameResultListener {

    final FullScreenPushActivity activity;

    PkZhuanPanListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String data) {
        super.onResult(data);
        activity.showChengFaResult(data);
    }

}

/*
 * Re-enables the preview text and car image after BuyZuoJiaActivity.preview disabled them.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.buy;

class PreviewResetRunnable implements Runnable {

    final BuyZuoJiaActivity activity;

    PreviewResetRunnable(BuyZuoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tv_preview.setEnabled(true);
        activity.iv_car.setEnabled(true);
    }
}

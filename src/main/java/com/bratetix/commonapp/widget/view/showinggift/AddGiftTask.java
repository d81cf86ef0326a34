/*
 * Runnable that calls ensureInflated on the ShowingGiftRL and then addGift with the stored gift.
 * Inflation comes first so the retried addGift finds the layout in place.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.live.entity.SGGInfo;

/**
 * Posted on the view while its layout is not inflated yet: inflates it on the main thread and
 * adds the gift again.
 */
class AddGiftTask implements Runnable {
    final ShowingGiftRL giftRL;
    final SGGInfo sggInfo;

    AddGiftTask(ShowingGiftRL giftRL, SGGInfo sggInfo) {
        this.giftRL = giftRL;
        this.sggInfo = sggInfo;
    }

    @Override
    public void run() {
        giftRL.ensureInflated();
        giftRL.addGift(sggInfo);
    }
}

/*
 * Runnable loop over pendingGifts. While the view is not detached and the list is not empty, it
 * takes the head, calls downloadLux and loadFlashConfig, sleeps queueDelay ms and removes the head
 * in finally. The head stays in the list while it is being handled, so the list also shows what is
 * in progress.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.live.entity.SGGInfo;

/**
 * Worker that takes the pending gifts in arrival order: fetches each one's files, reads its flash
 * setting and places it in a slot or a wait queue, queueDelay ms apart.
 */
class ShowGiftTask implements Runnable {
    final ShowingGiftRL giftRL;

    ShowGiftTask(ShowingGiftRL giftRL) {
        this.giftRL = giftRL;
    }

    @Override
    public void run() {
        while (!giftRL.detached && giftRL.pendingGifts != null && giftRL.pendingGifts.size() > 0) {
            SGGInfo sggInfo = giftRL.pendingGifts.get(0);
            try {
                giftRL.downloadLux(sggInfo);
                giftRL.loadFlashConfig(sggInfo);
                Thread.sleep(giftRL.queueDelay);
            } catch (InterruptedException e) {
                // The finally block still runs on this return, so the interrupted gift is removed
                // before the loop stops.
                return;
            } catch (Exception e) {
            } finally {
                // The size check keeps remove(0) from throwing when the list is already empty.
                if (giftRL.pendingGifts.size() > 0) {
                    giftRL.pendingGifts.remove(0);
                }
            }
        }
    }
}

/*
 * Runnable pass over ShowingGiftRL.waitQueues. For each queue in iteration order, it passes the
 * head to showGift along with the queue and true, then removes the queue from the collection if it
 * is null or empty. Any exception ends the pass silently. hideTaskScheduled is cleared at the end
 * every time, so another pass can be scheduled.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.live.entity.SGGInfo;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Worker run after a slot has been freed: offers the head of each wait queue, oldest queue
 * first, to the slots, and drops the queues that have emptied.
 */
class HideGiftTask implements Runnable {
    final ShowingGiftRL giftRL;

    HideGiftTask(ShowingGiftRL giftRL) {
        this.giftRL = giftRL;
    }

    @Override
    public void run() {
        try {
            if (giftRL.waitQueues != null) {
                Iterator<ConcurrentLinkedQueue<SGGInfo>> it = giftRL.waitQueues.iterator();
                while (it.hasNext()) {
                    ConcurrentLinkedQueue<SGGInfo> queue = it.next();
                    // peek leaves the head in the queue; showGift receives the queue and decides
                    // what to take from it.
                    SGGInfo head = queue == null ? null : queue.peek();
                    if (head != null) {
                        giftRL.showGift(head, queue, true);
                    }
                    // Emptiness is checked after showGift, so a queue emptied by it is dropped in
                    // the same pass, while one still holding gifts stays for the next pass.
                    if (queue == null || queue.isEmpty()) {
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
        }
        // This sits outside the try, so the flag is reset even after an exception.
        giftRL.hideTaskScheduled = false;
    }
}

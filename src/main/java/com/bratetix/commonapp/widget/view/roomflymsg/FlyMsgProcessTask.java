/*
 * Worker-thread step: at background priority it fills the item from the extra, then enqueues it on
 * the view, which posts it for display when the queue was empty.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import com.bratetix.live.entity.CostumFlyMsgExtra;

class FlyMsgProcessTask implements Runnable {
    final MarqueeFlyMsgView msgView;
    final CostumFlyMsgExtra extra;
    final FlyMsgItem item;

    FlyMsgProcessTask(MarqueeFlyMsgView msgView, CostumFlyMsgExtra extra, FlyMsgItem item) {
        this.msgView = msgView;
        this.extra = extra;
        this.item = item;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        item.fillFrom(extra);

        msgView.enqueue(item);
    }
}

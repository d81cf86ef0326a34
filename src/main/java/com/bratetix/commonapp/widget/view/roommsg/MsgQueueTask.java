/*
 * Drains roomMsgRL.pendingList one item at a time on a background thread. Each item gets a notify
 * status and is sent either straight to onCallNotifyAdapter or over EventBus. The head is read
 * under the view's lock and removed only after delivery, so items that enqueueItem appends in the
 * meantime are still picked up. draining is set false whenever the loop ends, on an empty queue
 * and on any exception.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;

import org.greenrobot.eventbus.EventBus;

class MsgQueueTask implements Runnable {

    final RoomMsgRL roomMsgRL;

    MsgQueueTask(RoomMsgRL roomMsgRL) {
        this.roomMsgRL = roomMsgRL;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            while (true) {
                RoomMsgItem item;
                // Producers add from other threads (and the main thread), so the head is read and
                // the queue's end is decided under the view's lock, as enqueueItem adds.
                synchronized (roomMsgRL) {
                    if (roomMsgRL.pendingList.size() == 0) {
                        roomMsgRL.draining = false;
                        return;
                    }
                    item = roomMsgRL.pendingList.get(0);
                }

                MsgListChangeData data = new MsgListChangeData();
                // A heart item (type 3) is checked against the last cacheSize+1 entries of
                // msgList. Example: size 50 and cacheSize 10 scan indices 39 to 49. A matching
                // userid sets notifyStatus 2; otherwise it keeps the value MsgListChangeData
                // starts with.
                if (item.type == 3) {
                    // 循环最后几条信息，如果已经存在，就不添加进去
                    int startposition = roomMsgRL.msgList.size() - 1 - roomMsgRL.cacheSize;
                    // Clamps the start when msgList is shorter than the window. Example: size 5
                    // and cacheSize 10 give -6, so the scan starts at 0.
                    if (startposition < 0) {
                        startposition = 0;
                    }
                    int endposition = roomMsgRL.msgList.size() - 1;
                    for (int i = startposition; i <= endposition; i++) {
                        // msgList is read here without a lock. An exception from a concurrent
                        // change just ends the scan, so the item counts as not seen.
                        try {
                            RoomMsgItem recentItem = roomMsgRL.msgList.get(i);
                            if (recentItem.type == 3) {
                                if (recentItem.userid.equals(item.userid)) {
                                    data.notifyStatus = 2;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                } else {
                    data.notifyStatus = 0;
                }
                data.roomMsgItem = item;

                // When disabled is true, the adapter callback runs directly on this background
                // thread instead of going through EventBus.
                if (roomMsgRL.disabled) {
                    roomMsgRL.onCallNotifyAdapter(data);
                } else {
                    EventBus.getDefault().post(data);
                }
                synchronized (roomMsgRL) {
                    // Removal happens only after delivery. If delivery throws, the outer catch
                    // runs, and the item stays at the head for the next drain.
                    roomMsgRL.pendingList.remove(0);
                }
            }
        } catch (Exception e) {
            roomMsgRL.draining = false;
            return;
        }
    }
}

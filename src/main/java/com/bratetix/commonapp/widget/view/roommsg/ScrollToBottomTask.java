/*
 * Scrolls roomMsgRL's list to its last item, and does nothing once released is true.
 */
package com.bratetix.commonapp.widget.view.roommsg;

class ScrollToBottomTask implements Runnable {

    final RoomMsgRL roomMsgRL;

    ScrollToBottomTask(RoomMsgRL roomMsgRL) {
        this.roomMsgRL = roomMsgRL;
    }

    @Override
    public void run() {
        if (roomMsgRL.released) {
            return;
        }
        roomMsgRL.recyclerView.scrollToPosition(roomMsgRL.msgList.size() - 1);
    }
}

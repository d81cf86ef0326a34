package com.bratetix.commonapp.widget.view.roommsg;

import android.support.v7.widget.RecyclerView;

/**
 * Turns on auto scroll only while the list is idle, so new rows never yank the list away from a
 * user who is dragging or flinging.
 */
class ScrollStateListener extends RecyclerView.OnScrollListener {

    final RoomMsgRL roomMsgRL;

    ScrollStateListener(RoomMsgRL roomMsgRL) {
        this.roomMsgRL = roomMsgRL;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Every state other than idle means the user or a fling is moving the list.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 停止滚动
            roomMsgRL.autoScrollToBottom = true;
        } else  {
            roomMsgRL.autoScrollToBottom = false;
        }

    }
}

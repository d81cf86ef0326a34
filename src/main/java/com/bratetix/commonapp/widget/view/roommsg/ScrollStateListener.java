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
        // 0 is RecyclerView.SCROLL_STATE_IDLE; every other state means the user or a fling is
        // moving the list.
        if (newState == 0) {// 停止滚动
            roomMsgRL.autoScrollToBottom = true;
        } else  {
            roomMsgRL.autoScrollToBottom = false;
        }

    }
}

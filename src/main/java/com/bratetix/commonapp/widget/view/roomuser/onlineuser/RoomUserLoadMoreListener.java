/*
 * Adapter load-more hook that asks the owning user-list panel for the next page through
 * reloadUsers.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RoomUserLoadMoreListener extends LoadMoreListener {
    final AudioRoomUserListRL roomList;

    RoomUserLoadMoreListener(AudioRoomUserListRL rl) {

        roomList = rl;
    }

    @Override
    public void onLoadMore() {
        roomList.reloadUsers();
    }
}

/*
 * Pull-to-refresh handler for the message list that calls refreshMsgData() on the given
 * RoomMessageActivity.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomMessagePullListener extends PullLayout.PullListener {
    final RoomMessageActivity activity;

    RoomMessagePullListener(RoomMessageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(PullLayout layout) {
        activity.refreshMsgData();
    }
}

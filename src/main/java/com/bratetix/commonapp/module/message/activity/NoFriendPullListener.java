/*
 * Pull-to-refresh handler that reloads the list by calling refreshMsgData() on the given
 * NoFriendMessageActivity.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class NoFriendPullListener extends PullLayout.PullListener {

    final NoFriendMessageActivity activity;

    NoFriendPullListener(NoFriendMessageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(PullLayout layout) {
        activity.refreshMsgData();
    }
}

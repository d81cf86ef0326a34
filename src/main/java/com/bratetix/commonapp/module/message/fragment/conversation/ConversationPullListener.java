/*
 * Pull-to-refresh callback for the conversation list; a pull-down reruns the fragment's full
 * refresh of system info, conversations and groups.
 */
package com.bratetix.commonapp.module.message.fragment.conversation;

import lib.pulllayout.PullLayout;

class ConversationPullListener extends PullLayout.PullListener {
    final ConversationListFragment fragment;

    ConversationPullListener(ConversationListFragment networkFragment) {
        super();
        this.fragment = networkFragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshMsgData();
    }
}

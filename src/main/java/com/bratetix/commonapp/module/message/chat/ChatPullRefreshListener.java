/*
 * Passes a pull-to-refresh gesture on the chat layout to the fragment, so each pull calls
 * queryChat.
 */
package com.bratetix.commonapp.module.message.chat;

import lib.pulllayout.PullLayout;

class ChatPullRefreshListener extends PullLayout.OnPullListener {
    final ChatFragment fragment;

    ChatPullRefreshListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.queryChat();
    }
}

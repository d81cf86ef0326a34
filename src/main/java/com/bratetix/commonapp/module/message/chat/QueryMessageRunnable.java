/*
 * Queries the message mQueryingId in the fragment's conversation through messageHelper. It chooses
 * the single or group query from mChatGroupType when it runs.
 */
package com.bratetix.commonapp.module.message.chat;

class QueryMessageRunnable implements Runnable {
    final ChatFragment fragment;

    QueryMessageRunnable(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void run() {
        int chatGroupType = this.fragment.mChatGroupType;
        // Type 0 uses the one-to-one query and 1 the group query; other types return without
        // querying.
        if (chatGroupType != 0) {
            if (chatGroupType == 1) {
                this.fragment.messageHelper.queryGroupChatMessage(this.fragment.mRemoteId, this.fragment.mQueryingId);
                return;
            }
            return;
        }
        this.fragment.messageHelper.querySingleChatMessage(this.fragment.mRemoteId, this.fragment.mQueryingId);
    }
}

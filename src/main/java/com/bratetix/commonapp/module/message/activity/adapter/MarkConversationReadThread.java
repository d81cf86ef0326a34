/*
 * Marks one conversation as read in the current user's local chat database, off the UI thread. It
 * zeroes the conversation's unread count and saves it through the conversation DAO, and the row
 * shows the cleared count the next time it is bound.
 */
package com.bratetix.commonapp.module.message.activity.adapter;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.table.ConversationDao;

/**
 * Started by a dispatch-notice click, so the database write runs off the UI thread.
 */
class MarkConversationReadThread extends Thread {
    final MessageAdapter.ConversationClickListener clickListener;

    MarkConversationReadThread(MessageAdapter.ConversationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        UserCache userCache = UserCache.getInstance().getCache();
        ConversationDao dao = XmppManager.getInstance(clickListener.getAdapter().mActivity.getApplication()).getDatabase(userCache.userid).conversationDao();
        // These fields belong to the same Conversation object the adapter row holds.
        clickListener.conversation.remoteid = clickListener.conversation.remotename;
        clickListener.conversation.unreadcount = 0;
        dao.update(clickListener.conversation);
    }
}

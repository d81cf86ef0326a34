package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.XmppManager;

import java.util.ArrayList;

import lib.util.ListUtil;

class ConversationLoadTask implements Runnable {
    final ZhuanFaChooseActivity activity;

    ConversationLoadTask(ZhuanFaChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XmppManager xmppManager = XmppManager.getInstance(activity.getApplication());
        UserCache userCache = UserCache.getInstance().getCache();
        ArrayList<Conversation> groupConversations = (ArrayList) xmppManager.getDatabase(userCache.userid).conversationDao().queryGroupConversations();
        if (!ListUtil.isEmptyOrNull(groupConversations)) {
            activity.mUsers.clear();
            for (Conversation conversation : groupConversations) {
                SelectUser user = new SelectUser();
                user.selected = false;
                user.canchange = true;
                user.userid = conversation.groupid;
                user.nickname = conversation.groupname;
                user.avatar = UrlConfig.imageUrl(conversation.grouppic);
                user.isgroup = true;
                activity.mUsers.add(user);
            }
        }
        activity.queryFriendList();
    }
}

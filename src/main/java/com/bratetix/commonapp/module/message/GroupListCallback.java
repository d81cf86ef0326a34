/*
 * Merges the server's group list into the local conversation table so that each group has a
 * conversation row. New groups are inserted with the current time. Known groups whose name changed
 * get their name and picture updated. If any row was added or changed, a shared
 * NewXmppMessageEvent is posted to trigger a refresh. Failures, non-"200" codes and empty lists
 * change nothing and post nothing.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.GroupItem;
import com.bratetix.commonapp.pojo.message.GroupListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.socket.ChatMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.DateUtil;
import lib.util.ListUtil;

class GroupListCallback extends SimpleCallback {
    final MessageHelper manager;

    GroupListCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        super.onResponse(call, info);
        try {
            GroupListResponse response = new Gson().fromJson(info, GroupListResponse.class);
            if (response.getApi_code().equals("200")) {//成功
                ArrayList<GroupItem> data = response.data;
                if (!ListUtil.isEmptyOrNull(data)) {
                    ConversationDao conversationDao = manager.getConversationDao();
                    boolean changed = false;
                    for (GroupItem item : data) {
                        // Server group ids go through ChatMessage.genGroupId before lookup, so
                        // they match the ids stored in the conversation table.
                        String groupid = ChatMessage.genGroupId(item.group_id);
                        Conversation conversation = conversationDao.findByGroupId(groupid);
                        if (conversation == null) {
                            conversation = new Conversation();
                            conversation.groupid = groupid;
                            conversation.groupname = item.name;
                            conversation.grouppic = item.image;
                            conversation.time = DateUtil.getCurrentMS();
                            conversation.conver_type= 1;
                            conversationDao.insert(conversation);
                            changed = true;
                        } else {
                            // Only a name change counts as a change; a new picture with an
                            // unchanged name is not written.
                            if (!conversation.groupname.equals(item.name)) {
                                conversation.groupname = item.name;
                                conversation.grouppic = item.image;
                                conversationDao.update(conversation);

                                changed = true;
                            }
                        }
                    }
                    // One event covers the whole batch, however many rows changed. It is created
                    // lazily with "0" and kept on MessageHelper for reuse by later posts.
                    if (changed) {//触发刷新
                        if(manager.newXmppMessageEvent==null){
                            manager.newXmppMessageEvent=new NewXmppMessageEvent("0");
                        }
                        EventBus.getDefault().post(manager.newXmppMessageEvent);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in parsing or in the database loop lands here. Rows written before it
            // stay written, and no refresh is posted.
            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
    }
}

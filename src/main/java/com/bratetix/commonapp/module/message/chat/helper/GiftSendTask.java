/*
 * Builds, stores and sends an outgoing gift message from the gift fields already set on the owner.
 * The row is inserted with success true and announced with a new-message event, so it shows before
 * sending starts. Then sendGiftMessage runs, its result overwrites success, and the row is updated
 * and a send-state event is posted. The conversation is created if needed before the insert and
 * refreshed with the row at the end.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import com.bratetix.commonapp.R;
import com.bratetix.smack.db.table.ChatTable;

import org.greenrobot.eventbus.EventBus;

import lib.util.DateUtil;
import lib.util.StringUtil;

class GiftSendTask implements Runnable {
    final ChatHelper owner;

    GiftSendTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChatTable table = new ChatTable();
        table.type = owner.messageType;
        table.remotename = owner.remoteName;
        table.remoteid = owner.remoteId;
        table.remoteavatar = owner.getRemoteAvatar();
        table.time = DateUtil.getCurrentMS();
        // A chatType of 1 is the group case, where the remote id and name also fill the group
        // columns.
        if (owner.chatType == 1) {
            //群聊
            table.groupid = owner.remoteId;
            table.groupname = owner.remoteName;
        }
        table.issend = true;
        table.interval = owner.interval;

        table.giftid = owner.giftId;
        // The display name carries the count on a new line, so a gift named "Rose" with count 3 is
        // stored as "Rose\nx3".
        table.giftname = owner.giftName + "\nx" + owner.giftCount;
        table.giftcount = owner.giftCount;
        table.giftpic = owner.giftPic;
        table.text = owner.context.getResources().getString(R.string.chat_send_gift_out);


        // If the gift text resource is empty, the generic gift text is used instead.
        if (StringUtil.isEmptyOrNull(table.text)) {
            table.text = owner.context.getResources().getString(R.string.module_smack_gift);
        }

        table.success = true;
        // A conversation must exist before its id is read, so updateConversation is called first
        // when none is set yet.
        if (owner.conversation == null) {
            owner.updateConversation(table);
        }
        table.conversation_id = owner.conversation.id;
        table.id = owner.getChatDao().insertChat(table);

        // With a loaded list the row is appended and tempMessage is cleared. Without one, the row
        // travels inside the event as tempMessage.
        if (owner.messageList != null) {
            owner.messageList.add(table);
            owner.newMessageEvent.tempMessage = null;
        } else {
            owner.newMessageEvent.tempMessage = table;
        }

        EventBus.getDefault().post(owner.newMessageEvent);
        // The send happens only after the row is saved and shown, and the real outcome then
        // replaces the optimistic success value.
        table.success = owner.sendGiftMessage();
        owner.getChatDao().updateChat(table);
        EventBus.getDefault().post(owner.sendStateEvent);

        owner.updateConversation(table);
    }
}

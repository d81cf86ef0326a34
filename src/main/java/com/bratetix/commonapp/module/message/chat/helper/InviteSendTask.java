/*
 * Sends or withdraws an invitation message. It maps the owner's inviteAction string to a message
 * type and text, "0" to 6, "1" to 7 and "2" to 9. While the invitation is valid, it creates,
 * stores and announces a new row, sends it, and records the result. Once invalid, it marks the
 * existing row found by ticketId with the new validity, tells the list through UpdateItemEvent,
 * and still sends the invite message.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.UpdateItemEvent;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.xml.InviteInfoXML;

import org.greenrobot.eventbus.EventBus;

import lib.util.DateUtil;

class InviteSendTask implements Runnable {
    final ChatHelper owner;

    InviteSendTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int action;
        // Any string other than "0", "1" or "2" maps to -1.
        switch (owner.inviteAction) {
// 接受：0 -> 1v1聊天室 1 -> 派单直播间 2 -> 语音通话
            case "0":
                action = 0;
                break;
            case "1":
                action = 1;
                break;
            case "2":
                action = 2;
                break;
            default:
                action = -1;
                break;
        }

        // For -1 no case matches, so messageType and messageText keep the values they already had
        // on the owner.
        switch (action) {
            case 0:
                owner.messageType = 6;
                owner.messageText = owner.context.getResources().getString(R.string.module_smack_room_1v1);
                break;
            case 1:
                owner.messageType = 7;
                owner.messageText = owner.context.getResources().getString(R.string.module_smack_room_paidan);
                break;
            case 2:
                owner.messageType = 9;
                owner.messageText = owner.context.getResources().getString(R.string.module_smack_voice_call);
                break;
        }

        // inviteValied decides the branch. A valid invite adds a new message, while an invalid one
        // only updates the earlier message with the same ticket.
        if (InviteInfoXML.isValied(owner.inviteValied)) {
            ChatTable table = new ChatTable();
            table.remotename = owner.remoteName;
            table.remoteid = owner.remoteId;
            table.remoteavatar = owner.getRemoteAvatar();
            table.time = DateUtil.getCurrentMS();
            table.issend = true;
            table.type = owner.messageType;
            table.text = owner.messageText;
            table.roomnumber = owner.roomNumber;
            table.ticket_id = owner.ticketId;
            table.valied = owner.inviteValied;
            table.success = true;
            if (owner.conversation == null) {
                owner.updateConversation(table);//先创建会话
            }
            table.conversation_id = owner.conversation.id;
            table.id = owner.getChatDao().insertChat(table);

            // As with other sends, a loaded list gets the row directly; otherwise the row is
            // handed over as the event's tempMessage.
            if (owner.messageList != null) {
                owner.messageList.add(table);
                owner.newMessageEvent.tempMessage = null;
            } else {
                owner.newMessageEvent.tempMessage = table;
            }
            EventBus.getDefault().post(owner.newMessageEvent);
            // The row is shown with success true first, then overwritten with the actual send
            // result and saved again.
            table.success = owner.sendInviteMessage();
            owner.getChatDao().updateChat(table);
            EventBus.getDefault().post(owner.sendStateEvent);

            owner.updateConversation(table);
        } else {
            // When no stored row matches the ticket, only the message is sent and the list is not
            // updated.
            ChatTable table = owner.getChatDao().queryChatByTicketId(owner.ticketId);
            if (table != null) {
                table.valied = owner.inviteValied;
                owner.getChatDao().updateChat(table);
                UpdateItemEvent uee = new UpdateItemEvent();
                uee.chatMessage = table;
                EventBus.getDefault().post(uee);
                owner.sendInviteMessage();//发消息告诉对方，邀请已经失效
            } else {
                owner.sendInviteMessage();//发消息告诉对方，邀请已经失效
            }
        }
    }
}

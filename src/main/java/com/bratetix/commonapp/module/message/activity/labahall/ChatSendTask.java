/*
 * Sends the activity's current text mSendTxt to the chat room off the main thread, reading every
 * input from LaBaMsgListActivity's fields at the moment it runs. When the activity holds a
 * MultiUserChat it sends a Smack Message carrying a UserInfoXML extension. Otherwise it builds a
 * ChatMessage aimed at the room and sends its string form through XmppManager's sendCompressed.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.util.Log;

import com.bratetix.smack.socket.ChatBody;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.xml.UserInfoXML;

import lib.util.DateUtil;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;

class ChatSendTask implements Runnable {
    final LaBaMsgListActivity activity;


    ChatSendTask(LaBaMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // mChat is set by the activity's createChat; when it is null the ChatMessage path below is
        // used.
        if (this.activity.mChat != null) {
            Message message = activity.mChat.createMessage();
            message.addBody("", activity.mSendTxt);
            UserInfoXML userInfo = new UserInfoXML();
            userInfo.setAvatar(this.activity.mUserInfo.update_avatar_time);
            userInfo.setName(this.activity.mUserInfo.nickname);
            userInfo.setUserid(this.activity.mUserInfo.userid);
            userInfo.setRoomnumber(this.activity.mRoomnumber);
            // Send time as the current milliseconds written as a decimal string.
            userInfo.setTime(String.valueOf(DateUtil.getCurrentMS()));
            message.addExtension(userInfo);
            try {
                this.activity.mChat.sendMessage(message);
            } catch (SmackException.NotConnectedException e) {
                // A not-connected failure is only logged; the input field was already cleared, so
                // the text is not kept.
                Log.e("AbsActivity", e.toString(), e);
            }
        } else {
            ChatMessage chatMessage = new ChatMessage();
            ChatBody body = new ChatBody();
            body.content = this.activity.mSendTxt;

            UserInfoXML userInfo = new UserInfoXML();
            userInfo.setAvatar(this.activity.mUserInfo.update_avatar_time);
            userInfo.setName(this.activity.mUserInfo.nickname);
            userInfo.setUserid(this.activity.mUserInfo.userid);
            userInfo.setRoomnumber(this.activity.mRoomnumber);
            userInfo.setTime(String.valueOf(DateUtil.getCurrentMS()));

            chatMessage.userinfo = userInfo;
            chatMessage.body = body;
            chatMessage.setToRoom();
            try {
                // Any exception from this send is caught and dropped without logging.
                this.activity.mClient.sendCompressed(chatMessage.toString());
            } catch (Exception e) {
            }
        }
    }
}

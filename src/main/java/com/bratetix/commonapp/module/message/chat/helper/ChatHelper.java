/*
 * A send method first resolves the target on the caller's thread through target(), then stores the
 * payload in fields and queues the work on a single-thread executor, so queued sends run one at a
 * time in call order. Stored sends go through sendRow, which inserts the row, posts it, sends it,
 * then saves the outcome and refreshes the conversation row. send delivers group rows as
 * compressed socket messages and user rows through a Smack Chat that is reused while its
 * participant matches. The cached conversation and Chat belong to the current remoteId and are
 * dropped whenever the target changes. release stops the executor, after which further send calls
 * are rejected.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.CheckResult;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.chat.UserNewChatData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.XmppService;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.socket.ChatBody;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.xml.UserInfoXML;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * Sends chat messages to one user (over XMPP) or one group (over the chat socket), and keeps each
 * sent row and its conversation in the chat database. The wire form is the one XmppService reads:
 * the text as body, the row as JSON in the "chat" property, the sender in a userinfo element.
 * Screens fill the public fields and call a send method; the work runs on the helper's thread.
 */
public class ChatHelper {
    final Application context;
    private Activity activity;
    /**
     * Because there is one thread, the database writes and network sends of successive messages
     * never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created once, in initChat, and only when a connection exists.
     */
    private ChatManager chatManager;
    /**
     * Reused by send while its participant equals the target's JID.
     */
    Chat chat;

    /* the other side: a user, or a group when chatGroupType (chatType) is 1 */
    public String remoteId;
    public String remoteName;
    public String remoteAvatar;
    public int chatGroupType;
    public int chatType;
    /* the same, as forwarding names them */
    public int isGroup;
    public String toUserId;
    public String toNickname;
    public String toAvatar;
    /* the same, as the voice call names them */
    public String remoteUserId;
    public String remoteNickname;

    public UserCache selfInfo;
    public CheckResult selfCheck;
    public CheckResult selfPermission;
    public CheckResult permission;
    public boolean isSelfIn = true;

    public ArrayList<ChatTable> chatList;
    ArrayList<ChatTable> messageList;
    /**
     * Both event objects are reused for every post, so a subscriber that keeps a reference will
     * see later contents.
     */
    final UserNewChatData newMessageEvent = new UserNewChatData();
    final UserNewChatData sendStateEvent = new UserNewChatData();
    Conversation conversation;
    ChatTable lastMessage;
    /**
     * The row that sendTextMessage and sendFileMessage send. handleChatClick sets it to a failed
     * row, and sendRow sets it to the newest row.
     */
    ChatTable resendMessage;
    public ChatTable selectedChat;

    /* what is being sent */
    int messageType;
    String messageText;
    String filePath;
    long interval;
    public String fileUrl;
    public String file;
    public boolean isReviewOnce;
    /**
     * Copied into every file row as its reviewcount.
     */
    public int reviewCount = -1;
    public String address;
    public String latitude;
    public String longitude;
    public String lat;
    public String lng;
    public String locationPic;
    String giftId;
    String giftName;
    String giftCount;
    String giftPic;
    public String ticketId;
    public String roomNumber;
    public String inviteValied;
    public String inviteType;
    String inviteAction;
    public String status;
    public String mode;
    public String orderState;
    public String screenshotPicId;
    public String screenshotFlag;

    public ChatHelper(Application context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Activity activity) {
        this.activity = activity;
    }

    public ChatTableDao getChatDao() {
        // Each logged-in user has their own database, chosen by the cached user id.
        return XmppManager.getInstance(context).getDatabase(self().userid).chatDao();
    }

    private UserCache self() {
        // The user cache is read once and kept; setting selfInfo to null makes the next call read
        // it again.
        if (selfInfo == null) {
            selfInfo = UserCache.getInstance().getCache();
        }
        return selfInfo;
    }

    /** Takes the target from whichever set of names the caller filled. */
    private void target() {
        // Priority runs toUserId, then remoteUserId, then the plain remote fields. A filled
        // toUserId wins on every call until it is cleared. Example: a screen that only sets
        // remoteId and chatGroupType = 1 ends with chatType 1 and sends to the group.
        if (toUserId != null) {
            setTarget(toUserId, toNickname, toAvatar, isGroup);
        } else if (remoteUserId != null) {
            setTarget(remoteUserId, remoteNickname, null, chatType);
        } else if (chatGroupType != chatType) {
            chatType = chatGroupType;
        }
    }

    private void setTarget(String id, String name, String avatar, int type) {
        // id must not be null. A different id drops the cached conversation and Chat, so new rows
        // do not attach to the previous peer's conversation.
        if (!id.equals(remoteId)) {
            conversation = null;
            chat = null;
        }
        remoteId = id;
        remoteName = name;
        remoteAvatar = avatar;
        chatType = type;
        chatGroupType = type;
    }

    String getRemoteAvatar() {
        // Only users get a built avatar address; groups keep null. The built address is cached in
        // remoteAvatar.
        if (remoteAvatar == null && remoteId != null && chatType != 1) {
            remoteAvatar = UrlConfig.avatarUrl(remoteId, null);
        }
        return remoteAvatar;
    }

    /** Listens for the chats this connection creates, so the newest one is reused. */
    public void init() {
        executor.execute(new InitTask(this));
    }

    public void start() {
        init();
    }

    void initChat() {
        XmppManager manager = XmppManager.getInstance(context);
        // If there was no connection at init time, send calls this again before each user message.
        if (manager.xmppConnection != null && chatManager == null) {
            chatManager = ChatManager.getInstanceFor(manager.xmppConnection);
            chatManager.addChatListener(new ChatCreatedListener(this));
        }
    }

    /** A new chat with the same or another user: the cached conversation no longer applies. */
    public void reset() {
        // The next stored send looks up or creates the conversation row again.
        conversation = null;
        chat = null;
        lastMessage = null;
        executor.execute(new InitTask(this));
    }

    public void release() {
        // Tasks already queued still run; any send call made afterwards throws
        // RejectedExecutionException from the executor.
        executor.shutdown();
    }

    public void setLastChat(ChatTable last) {
        lastMessage = last;
    }

    /** Loads the conversation row of the current target. */
    void loadMessages() {
        // target() runs first, so the lookup uses the current remoteId and chatType.
        target();
        MessageHelper helper = new MessageHelper(context);
        // Group conversations are found by group id and user conversations by remote id. A null
        // result makes updateConversation create one.
        conversation = chatType == 1 ? helper.getConversationDao().findByGroupId(remoteId)
                : helper.getConversationDao().findByRemoteId(remoteId);
    }

    /* ---------- what the screens send ---------- */

    public void sendText(String text) {
        // Null or empty text is dropped without an event.
        if (StringUtil.isEmptyOrNull(text)) {
            return;
        }
        target();
        // type and text are fixed now, but address, lat, lng, file and fileUrl are read from the
        // fields when the task runs.
        sendRowLater(XmppConstant.MESSAGE_TYPE_TXT, text);
    }

    public void sendImage(String path) {
        target();
        messageType = XmppConstant.MESSAGE_TYPE_PIC;
        filePath = path;
        interval = 0;
        executor.execute(new FileSendTask(this));
    }

    public void sendVoice(String path, long duration) {
        target();
        messageType = XmppConstant.MESSAGE_TYPE_AUDIO;
        filePath = path;
        interval = duration;
        executor.execute(new FileSendTask(this));
    }

    public void sendLocation() {
        target();
        // When latitude is set, latitude, longitude and locationPic replace lat, lng and file for
        // this and later rows.
        if (latitude != null) {
            lat = latitude;
            lng = longitude;
            file = locationPic;
        }
        sendRowLater(XmppConstant.MESSAGE_TYPE_LOCATION, address);
    }

    public void sendGift(String id, String num, String type, String gifttime) {
        target();
        messageType = XmppConstant.MESSAGE_TYPE_GIFT;
        giftId = id;
        giftCount = num;
        giftName = type;
        giftPic = gifttime;
        executor.execute(new GiftSendTask(this));
    }

    /** An invite to a room or a call: inviteValied "1" opens it, anything else withdraws it. */
    public void sendInvite() {
        target();
        // A null inviteType is sent as "0".
        inviteAction = inviteType == null ? "0" : inviteType;
        executor.execute(new InviteSendTask(this));
    }

    /** The voice call's form of sendInvite: mode is the invite type, status its state. */
    public void send() {
        // Copies the call's fields into the invite fields, then sends like sendInvite.
        inviteType = mode;
        inviteValied = status;
        sendInvite();
    }

    /** Tells the other side that its view-once picture was captured. */
    public void sendScreenshotNotice() {
        target();
        sendInformLater(XmppConstant.INFORM_PICSHOT, screenshotPicId);
    }

    /** Tells the other side to reload the order between the two users. */
    public void sendOrderTip() {
        target();
        sendInformLater(XmppConstant.INFORM_REFRESH_ORDER, orderState);
    }

    /** A failed row is sent again in its own form. */
    public void handleChatClick(ChatTable table) {
        // Rows that are null or already marked sent are ignored.
        if (table == null || table.success) {
            return;
        }
        target();
        resendMessage = table;
        // Pictures and audio share one task; any type not listed is resent as text.
        switch (table.type) {
            case XmppConstant.MESSAGE_TYPE_PIC:
            case XmppConstant.MESSAGE_TYPE_AUDIO:
                executor.execute(new VoiceSendTask(this));
                break;
            case XmppConstant.MESSAGE_TYPE_GIFT:
                executor.execute(new GiftUpdateTask(this));
                break;
            case XmppConstant.MESSAGE_TYPE_LOCATION:
                executor.execute(new LocationSendTask(this));
                break;
            default:
                executor.execute(new TextSendTask(this));
                break;
        }
    }

    /* ---------- the work, on the helper's thread ---------- */

    private void sendRowLater(final int type, final String text) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Calls the two-argument sendText, which skips the emptiness check, so a location
                // with a null address is still sent.
                sendText(text, type);
            }
        });
    }

    /** An inform row is sent, not stored: text is its subtype, picid what it is about. */
    private void sendInformLater(final String subtype, final String about) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Inform rows skip sendRow: they are not stored, not shown and do not touch the
                // conversation.
                ChatTable table = new ChatTable();
                table.type = XmppConstant.MESSAGE_TYPE_INFORM;
                table.text = subtype;
                table.picid = about;
                send(table);
            }
        });
    }

    /** Stores a new sent row, shows it, sends it and stores the result. */
    void sendRow(ChatTable table) {
        table.remotename = remoteName;
        table.remoteid = remoteId;
        table.remoteavatar = getRemoteAvatar();
        table.time = DateUtil.getCurrentMS();
        table.issend = true;
        table.conver_type = chatType;
        // Group rows also carry the group id and name.
        if (chatType == 1) {
            table.groupid = remoteId;
            table.groupname = remoteName;
        }
        // Marked sent before insertion, so the row posted below does not show as failed while
        // sending; the real result replaces it at the next send.
        table.success = true;
        // The conversation must exist before insertion because the row stores its id. This first
        // call may create it with this row's text and time.
        if (conversation == null) {
            updateConversation(table);
        }
        table.conversation_id = conversation.id;
        // The id returned by insertChat is kept in the row, so updateChat below can find it.
        table.id = getChatDao().insertChat(table);
        newMessageEvent.list = null;
        newMessageEvent.tempMessage = table;
        EventBus.getDefault().post(newMessageEvent);
        resendMessage = table;
        // send can block on upload and network. The outcome is written back and signalled through
        // sendStateEvent, which carries no new content.
        table.success = send(table);
        getChatDao().updateChat(table);
        EventBus.getDefault().post(sendStateEvent);
        updateConversation(table);
    }

    void sendText(String text, int type) {
        ChatTable table = new ChatTable();
        table.type = type;
        table.text = text;
        table.address = address;
        table.lat = lat;
        table.lng = lng;
        table.file = file;
        table.fileurl = fileUrl;
        sendRow(table);
    }

    /** Uploads the file, then sends it as a row of messageType. */
    void sendFile(int type, String path, long duration) {
        ChatTable table = new ChatTable();
        table.type = type;
        table.file = path;
        table.interval = duration;
        table.reviewcount = reviewCount;
        table.fileurl = fileUrl;
        // The body is a fixed picture or voice label from the resources; it is also the
        // conversation preview.
        table.text = context.getResources().getString(type == XmppConstant.MESSAGE_TYPE_PIC ? R.string.module_smack_pic : R.string.module_smack_voice);
        sendRow(table);
    }

    boolean sendTextMessage() {
        // A resent text takes the current messageText, not the text stored in the row.
        resendMessage.text = messageText;
        return send(resendMessage);
    }

    boolean sendFileMessage() {
        return send(resendMessage);
    }

    boolean sendGiftMessage() {
        // Gift rows built here are only sent, never stored.
        ChatTable table = new ChatTable();
        table.type = messageType;
        table.giftid = giftId;
        table.giftname = giftName;
        table.giftcount = giftCount;
        table.giftpic = giftPic;
        table.text = context.getResources().getString(R.string.module_smack_gift);
        return send(table);
    }

    boolean sendInviteMessage() {
        ChatTable table = new ChatTable();
        table.type = messageType;
        table.text = messageText;
        table.roomnumber = roomNumber;
        table.ticket_id = ticketId;
        table.valied = inviteValied;
        return send(table);
    }

    /** Uploads a row's file when it has no address yet; false when that fails. */
    private boolean upload(ChatTable table) {
        // Uploading is skipped when the row already has an address, has no local path, or the path
        // is not a file. send then goes ahead with whatever fileurl the row has.
        if (table.fileurl != null || table.file == null || !new File(table.file).isFile()) {
            return true;
        }
        try {
            HttpHelper.RequestParams params = new HttpHelper.RequestParams();
            params.addFile("file", new File(table.file));
            ExecuteResponse response = HttpHelper.getInstance(context).upload(UrlConfig.baseUrl + UrlConfig.apiV4 + "chat/upload?", params, null);
            String content = response.string();
            // The reply must carry api_code "200". The address is then read from the "url" member
            // of the same JSON; a missing member throws and returns false.
            if (!"200".equals(new Gson().fromJson(content, ResponseResult.class).getApi_code())) {
                return false;
            }
            table.fileurl = new Gson().fromJson(content, JsonObject.class).get("url").getAsString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Sends one row to the target; false when it could not be sent. */
    boolean send(ChatTable table) {
        // A failed upload stops the send before anything goes out.
        if (!upload(table)) {
            return false;
        }
        UserInfoXML info = new UserInfoXML();
        info.setUserid(self().userid);
        info.setName(self().nickname);
        info.setAvatar(UrlConfig.avatarUrl(self().userid, null));
        XmppManager manager = XmppManager.getInstance(context);
        try {
            // Group rows go through the socket with no authentication check, and count as sent
            // unless sendCompressed throws.
            if (chatType == 1) {
                ChatMessage msg = new ChatMessage();
                msg.groupid = ChatMessage.deGroupId(remoteId);
                msg.userinfo = info;
                msg.body = new ChatBody();
                msg.body.content = table.text;
                // The Gson round trip makes a separate copy, so clearing file removes the local
                // path only from what is sent, not from the stored row.
                msg.body.chat = new Gson().fromJson(new Gson().toJson(table), ChatTable.class);
                msg.body.chat.file = null;
                manager.sendCompressed(msg.toString());
                return true;
            }
            // User rows need an authenticated XMPP connection; otherwise the row is marked failed.
            if (manager.xmppConnection == null || !manager.xmppConnection.isAuthenticated()) {
                return false;
            }
            initChat();
            // The JID is the remote id, "@", then the connection's service name: id 1001 on
            // service S gives 1001@S.
            String jid = remoteId + "@" + manager.xmppConnection.getServiceName();
            if (chat == null || !jid.equals(chat.getParticipant())) {
                chat = chatManager.createChat(jid);
            }
            // The same copy-and-clear as for groups; the copy goes out as JSON in the chat
            // property.
            ChatTable wire = new Gson().fromJson(new Gson().toJson(table), ChatTable.class);
            wire.file = null;
            Message message = new Message(jid, Message.Type.chat);
            message.setBody(table.text);
            message.addExtension(info);
            JivePropertiesManager.addProperty(message, XmppService.PROPERTY_CHAT, new Gson().toJson(wire));
            chat.sendMessage(message);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The conversation row of the target takes the newest row's text and time. */
    void updateConversation(ChatTable table) {
        if (table == null) {
            return;
        }
        MessageHelper helper = new MessageHelper(context);
        // loadMessages runs target() again and then looks the conversation up in the database.
        if (conversation == null) {
            loadMessages();
        }
        // No row was found, so a new one is created for the target type and inserted below.
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new Conversation();
            conversation.conver_type = chatType;
            if (chatType == 1) {
                conversation.groupid = remoteId;
                conversation.groupname = remoteName;
            } else {
                conversation.remoteid = remoteId;
                conversation.remotename = remoteName;
                conversation.remoteavatar = getRemoteAvatar();
            }
        }
        conversation.time = table.time;
        conversation.type = table.type;
        conversation.text = table.text;
        conversation.issend = table.issend;
        if (isNew) {
            // The id returned by insert is kept, so later rows in this conversation store it as
            // conversation_id.
            conversation.id = helper.getConversationDao().insert(conversation);
        } else {
            helper.getConversationDao().update(conversation);
        }
    }
}

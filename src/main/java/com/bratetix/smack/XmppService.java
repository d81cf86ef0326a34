/*
 * Runs the chat client as an Android service on one worker thread. Each start intent that names a
 * user queues a login, which builds a TLS-required XMPP connection, registers listeners that are
 * each handed this service, logs in, and only then publishes the user and joins the laba hall. The
 * optional group chat socket is opened after that; its gzip frames are decoded on the same worker.
 * Chat lines from either source go through readRow or handleSocketMessage into store, which writes
 * the user's database, and then an EventBus event is posted. The connection, socket, hall room and
 * laba list live on the shared XmppManager singleton, so other code sees what this service sets.
 */
package com.bratetix.smack;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bratetix.commonapp.cache.laba.LaBaListCache;
import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.xml.UserInfoXML;
import com.bratetix.websocket.client.WebSocketClient;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

/**
 * Keeps the signed-in user on the chat server. It is started with the extras USERID, PASSWORD and
 * HOST (UrlConfig.imHost), and optionally PORT (5222), DOMAIN (the host), SOCKETURL (the group
 * chat socket, UrlConfig.websocketHost) and PUSHON (UserCache's ispushon, true). It logs in over
 * XMPP, stores each chat message it receives in that user's chat database and posts a
 * NewXmppMessageEvent, shows the server's notices, joins the laba hall, and connects the group
 * chat socket.
 * <p>
 * A chat message carries its text as the body, its sender in a {@link UserInfoXML} extension and,
 * for other kinds than text, the sender's row as JSON in the property {@link #PROPERTY_CHAT}.
 */
public class XmppService extends Service {
    public static final String EXTRA_USERID = "USERID";
    public static final String EXTRA_PASSWORD = "PASSWORD";
    public static final String EXTRA_HOST = "HOST";
    public static final String EXTRA_PORT = "PORT";
    public static final String EXTRA_DOMAIN = "DOMAIN";
    /**
     * When this extra is absent, login opens no group chat socket.
     */
    public static final String EXTRA_SOCKET = "SOCKETURL";
    public static final String EXTRA_PUSHON = "PUSHON";
    /**
     * readRow parses a String value with Gson; with no value the message is plain text from the
     * body; a value of another type gives a ChatTable with its type and text left as constructed.
     */
    public static final String PROPERTY_CHAT = "chat";
    /**
     * Both the key in connectionCache and the local part of the room's address, for example
     * "laba@conference.<service name>".
     */
    public static final String LABA_ROOM = "laba";

    /** Who is signed in; messages are dropped while it is null. */
    static class UserConfig {
        String userid;
        boolean isPushOn = true;
    }

    /**
     * Written on the worker thread by login and cleared on the main thread by onDestroy, so it is
     * volatile. A new UserConfig is filled in before it is assigned and is then only read, so
     * readers never see a half-set user.
     */
    volatile UserConfig userConfig;
    /** Group rooms joined on the current connection, by name; emptied on every (re)connect. */
    final HashMap<String, MultiUserChat> connectionCache = new HashMap<>();

    /**
     * Runs login, the reconnection work and each socket frame one at a time in the order they are
     * submitted, so socket handling never overlaps a login.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    private XmppChatMessageListener chatMessageListener;
    private XmppManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The singleton is where the connection, socket client, hall room and laba list are kept
        // for code outside this service.
        manager = XmppManager.getInstance(getApplication());
        // This is registered globally before any login, so the getExtension calls in the handlers
        // return parsed UserInfoXML objects.
        ProviderManager.addExtensionProvider(UserInfoXML.ELEMENT, UserInfoXML.NAMESPACE, new UserInfoXML.Provider());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // An intent without USERID queues nothing.
        if (intent != null && intent.getStringExtra(EXTRA_USERID) != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    login(intent);
                }
            });
        }
        // If the process is killed, the system restarts the service and delivers the last intent
        // again, so login is retried with the same extras.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // The user is cleared first, so rejoinGroups and handleSocketMessage stop doing work
        // before the connection and socket are closed.
        userConfig = null;
        if (manager.xmppConnection != null) {
            manager.xmppConnection.disconnect();
            manager.xmppConnection = null;
        }
        if (manager.websocketClient != null) {
            manager.websocketClient.close();
            manager.websocketClient = null;
        }
        // Tasks already queued still run, but new ones are refused.
        executor.shutdown();
        super.onDestroy();
    }

    private void login(Intent intent) {
        String userid = intent.getStringExtra(EXTRA_USERID);
        String host = intent.getStringExtra(EXTRA_HOST);
        String domain = intent.getStringExtra(EXTRA_DOMAIN);
        try {
            // The service name falls back to the host when DOMAIN is missing. The port defaults to
            // 5222. With SecurityMode.required the connection fails unless TLS is negotiated.
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(userid, intent.getStringExtra(EXTRA_PASSWORD))
                    .setServiceName(domain != null ? domain : host)
                    .setHost(host)
                    .setPort(intent.getIntExtra(EXTRA_PORT, 5222))
                    .setResource("android")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                    .build();
            XMPPTCPConnection connection = new XMPPTCPConnection(config);
            // Both listeners are added before connect so that no event from the new connection is
            // missed.
            connection.addConnectionListener(new XmppConnectionListener(this));
            ChatManager.getInstanceFor(connection).addChatListener(new XmppChatManagerListener(this));
            connection.connect();
            connection.login();
            // Automatic reconnection is turned on only for a connection that has logged in.
            ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
            // The user is published only after login succeeds, because joinLabaHall and
            // connectSocket read userConfig.userid.
            UserConfig newUserConfig = new UserConfig();
            newUserConfig.userid = userid;
            newUserConfig.isPushOn = intent.getBooleanExtra(EXTRA_PUSHON, true);
            userConfig = newUserConfig;
            // A connection from an earlier start is dropped only once the new one is logged in; a
            // failed login returns before this point and leaves the old connection and user in
            // place.
            if (manager.xmppConnection != null) {
                manager.xmppConnection.disconnect();
            }
            manager.xmppConnection = connection;
            joinLabaHall(connection);
        } catch (Exception e) {
            Log.e("XMPPConnection", "login failed", e);
            return;
        }
        if (intent.getStringExtra(EXTRA_SOCKET) != null) {
            connectSocket(intent.getStringExtra(EXTRA_SOCKET));
        }
    }

    /**
     * The room is joined with the user id as nickname. When the join fails it is logged and not
     * cached, so the next onReconnected tries again; while LABA_ROOM is cached, this does nothing.
     */
    private void joinLabaHall(XMPPTCPConnection connection) {
        if (connectionCache.containsKey(LABA_ROOM)) {
            return;
        }
        try {
            MultiUserChat room = MultiUserChatManager.getInstanceFor(connection)
                    .getMultiUserChat(LABA_ROOM + "@conference." + connection.getServiceName());
            room.addMessageListener(new XmppMessageListener(this));
            room.join(userConfig.userid);
            connectionCache.put(LABA_ROOM, room);
            // The joined room is published on the manager for other code.
            manager.groupChat = room;
        } catch (Exception e) {
            Log.d("XMPPConnection", "no laba hall: " + e);
        }
    }

    private void connectSocket(String url) {
        try {
            // opened as this user, as a room's socket is opened with its room number
            WebSocketClient client = new WebSocketClient(new URI(url + (url.contains("?") ? "&" : "?") + "userid=" + userConfig.userid), new SocketListener());
            // The client is kept, and groups are rejoined, only when connect returns true;
            // otherwise it is dropped.
            if (client.connect()) {
                manager.websocketClient = client;
                rejoinGroups();
            }
        } catch (Exception e) {
            Log.d("XMPPConnection", "no chat socket: " + e);
        }
    }

    /** Asks the chat socket again for every group this user has a conversation in. */
    private void rejoinGroups() {
        // Nothing happens without a user or while the manager reports no connection.
        if (userConfig == null || !manager.isConnected()) {
            return;
        }
        // Group conversations store ids as made by ChatMessage.genGroupId in handleSocketMessage,
        // and each one is passed through deGroupId before being sent to joinGroups.
        List<Conversation> groups = manager.getDatabase(userConfig.userid).conversationDao().queryGroupConversations();
        String[] ids = new String[groups.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ChatMessage.deGroupId(groups.get(i).groupid);
        }
        // joinGroups is not called when the user has no group conversations.
        if (ids.length > 0) {
            manager.joinGroups(ids);
        }
    }

    void onReconnected() {
        // Queued on the worker, so it runs after any pending login. The hall is joined again only
        // with both a connection and a user, and joinLabaHall returns at once while the room is
        // cached.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (manager.xmppConnection != null && userConfig != null) {
                    joinLabaHall(manager.xmppConnection);
                }
                rejoinGroups();
            }
        });
    }

    XmppChatMessageListener getChatMessageListener() {
        // Created on the first call and reused, so every chat shares one listener.
        if (chatMessageListener == null) {
            chatMessageListener = new XmppChatMessageListener(this);
        }
        return chatMessageListener;
    }

    /** Stores a one-to-one message from sender_userid and tells the screens. */
    void handleChatMessage(String sender_userid, Message message) {
        // readRow gives a row with id 0, no file and this device's arrival time.
        ChatTable row = readRow(message);
        row.remoteid = sender_userid;
        // A sender without the extension leaves the name and avatar null, and store then keeps the
        // names the conversation already has.
        UserInfoXML info = message.getExtension(UserInfoXML.ELEMENT, UserInfoXML.NAMESPACE);
        row.remotename = info != null ? info.getName() : null;
        row.remoteavatar = info != null ? info.getAvatar() : null;
        XmppDataBase db = manager.getDatabase(userConfig.userid);
        Conversation conversation = db.conversationDao().findByRemoteId(sender_userid);
        // A new conversation is inserted by store, which tells insert from update by id == 0.
        if (conversation == null) {
            conversation = new Conversation();
            conversation.remoteid = sender_userid;
            conversation.conver_type = XmppConstant.MESSAGE_CHATTYPE_SINGLE;
        }
        store(db, conversation, row);
        // The file name needs the row id, which exists only after store has inserted the row. For
        // example, id 17 gives "<files dir>/chat_17"; the path is saved on the row before the
        // download starts.
        if ((row.type == XmppConstant.MESSAGE_TYPE_AUDIO || row.type == XmppConstant.MESSAGE_TYPE_PIC) && row.fileurl != null) {
            File file = new File(getFilesDir(), "chat_" + row.id);
            row.file = file.getPath();
            db.chatDao().updateChat(row);
            CallMessage.download(row.fileurl, row.file, new FileReceiveCallback(this, sender_userid));
        }
        // Posted as soon as the row is stored, without waiting for the download.
        EventBus.getDefault().post(new NewXmppMessageEvent(sender_userid));
    }

    /** The row a message describes: its JSON property, else a plain text message. */
    private ChatTable readRow(Message message) {
        // Fields that only make sense on this device are reset after parsing. The id is 0 so the
        // insert assigns one, and the file is set later only for media with a fileurl. issend is
        // false because the message was received, and the time is when it arrived here.
        Object json = JivePropertiesManager.getProperty(message, PROPERTY_CHAT);
        ChatTable row = json instanceof String ? gson.fromJson((String) json, ChatTable.class) : new ChatTable();
        // When the property holds JSON, the text comes from that JSON and the body is ignored.
        if (json == null) {
            row.type = XmppConstant.MESSAGE_TYPE_TXT;
            row.text = message.getBody();
        }
        row.id = 0;
        row.file = null;
        row.issend = false;
        row.success = true;
        row.time = System.currentTimeMillis();
        return row;
    }

    private void store(XmppDataBase db, Conversation conversation, ChatTable row) {
        // The conversation's summary becomes this row's time, type and text. unreadcount goes up
        // by one for each stored message.
        conversation.time = row.time;
        conversation.type = row.type;
        conversation.text = row.text;
        conversation.issend = false;
        conversation.unreadcount++;
        if (row.remotename != null) {
            conversation.remotename = row.remotename;
            conversation.remoteavatar = row.remoteavatar;
        }
        if (conversation.id == 0) {
            conversation.id = db.conversationDao().insert(conversation);
        } else {
            db.conversationDao().update(conversation);
        }
        // The row is linked only after the conversation has an id, and it copies the
        // conversation's type and groupid. Callers rely on the row id being set here.
        row.conversation_id = conversation.id;
        row.conver_type = conversation.conver_type;
        row.groupid = conversation.groupid;
        row.id = db.chatDao().insertChat(row);
    }

    /** A laba hall line: kept, newest first, in the hall's list (and its cache), which is posted to the screens. */
    void handleGroupMessage(Message message) {
        if (message.getBody() == null) {
            return; // the room's subject, sent on joining
        }
        UserInfoXML info = message.getExtension(UserInfoXML.ELEMENT, UserInfoXML.NAMESPACE);
        addLabaItem(message.getBody(), info);
    }

    private void addLabaItem(String content, UserInfoXML info) {
        LaBaItemData item = new LaBaItemData();
        item.content = content;
        // The user object is never null, even when no sender info came with the line.
        item.user = new User();
        if (info != null) {
            item.roomnumber = info.getRoomnumber();
            item.time = info.getTime();
            item.user.id = info.getUserid();
            item.user.nickname = info.getName();
            item.user.update_avatar_time = info.getAvatar();
        }
        LabaListData data = new LabaListData();
        // The list is copied on write under the manager's lock: a copy gets the new item at index
        // 0 and then replaces the old list, so a holder of the old list never sees it change. For
        // example, [b, a] plus c gives [c, b, a].
        synchronized (manager) {
            ArrayList<LaBaItemData> items = manager.laBaItems == null ? new ArrayList<LaBaItemData>() : new ArrayList<>(manager.laBaItems);
            items.add(0, item);
            manager.laBaItems = items;
            data.list = items;
        }
        // Saving and posting happen outside the lock; the posted list is the same object the
        // manager now holds.
        LaBaListCache.saveCache(this, data.list);
        EventBus.getDefault().post(data);
    }

    /** A group line from the chat socket, stored in the group's conversation. */
    void handleSocketMessage(String json) {
        ChatMessage chat = ChatMessage.fromJson(json);
        // Only "chat" frames with a body are handled, and only while a user is signed in.
        if (!"chat".equals(chat.type) || chat.body == null || userConfig == null) {
            return;
        }
        // Lines sent to the room go to the laba hall list and are not stored in the database.
        if (ChatMessage.TO_ROOM.equals(chat.to)) {
            addLabaItem(chat.body.content, chat.userinfo);
            return;
        }
        // Lines without a groupid, and lines whose sender is this user, are skipped.
        if (chat.groupid == null || (chat.userinfo != null && userConfig.userid.equals(chat.userinfo.getUserid()))) {
            return;
        }
        // Group conversations are looked up by the generated id, which is also the id carried by
        // the posted event.
        String groupid = ChatMessage.genGroupId(chat.groupid);
        XmppDataBase db = manager.getDatabase(userConfig.userid);
        Conversation conversation = db.conversationDao().findByGroupId(groupid);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.groupid = groupid;
            conversation.conver_type = XmppConstant.MESSAGE_CHATTYPE_GROUP;
        }
        // The sender's row is used when one is sent; otherwise the line is a text row. Either way
        // the text always comes from content.
        ChatTable row = chat.body.chat != null ? chat.body.chat : new ChatTable();
        if (chat.body.chat == null) {
            row.type = XmppConstant.MESSAGE_TYPE_TXT;
        }
        row.text = chat.body.content;
        row.id = 0;
        row.issend = false;
        row.success = true;
        row.time = System.currentTimeMillis();
        // Sender fields are set only when userinfo came with the line.
        if (chat.userinfo != null) {
            row.remoteid = chat.userinfo.getUserid();
            row.remotename = chat.userinfo.getName();
            row.remoteavatar = chat.userinfo.getAvatar();
        }
        store(db, conversation, row);
        if ((row.type == XmppConstant.MESSAGE_TYPE_AUDIO || row.type == XmppConstant.MESSAGE_TYPE_PIC) && row.fileurl != null) {
            File file = new File(getFilesDir(), "chat_" + row.id);
            row.file = file.getPath();
            db.chatDao().updateChat(row);
            CallMessage.download(row.fileurl, row.file, new FileReceiveCallback(this, groupid));
        }
        EventBus.getDefault().post(new NewXmppMessageEvent(groupid));
    }

    /** Notices from the server's "admin" account, shown as notifications. */
    void handleAdminMessage(Message message) {
        // The type string, parsed as a number, is the notification id, so a newer notice replaces
        // the older one of the same type.
        notify(XmppConstant.NOTIFY_TYPE_NOTICE, message.getBody());
    }

    /** Live-start notices of followed anchors, published by the server's "pubsub" account. */
    void handlePubsubMessage(Message message) {
        notify(XmppConstant.NOTIFY_TYPE_LIVE, message.getBody());
    }

    /**
     * A null text posts nothing. The notification has the app's label as title and is dismissed
     * when tapped.
     */
    private void notify(String type, String text) {
        if (text == null) {
            return;
        }
        NotificationManager notifications = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
        // On Android O and later a notification needs a channel; creating the "xmpp" channel again
        // when it already exists does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(new NotificationChannel("xmpp", label, NotificationManager.IMPORTANCE_DEFAULT));
        }
        notifications.notify(Integer.parseInt(type), new NotificationCompat.Builder(this, "xmpp")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(label)
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Reads the gzip data in 4096-byte chunks until read returns -1 and decodes the result as
     * UTF-8. Bad gzip data throws an IOException, which SocketListener logs.
     */
    private static String gunzip(byte[] data) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Binary frames are gzip JSON and are decoded and handled on the worker thread, in the order
     * they arrive. Text frames and the open event are ignored.
     */
    private class SocketListener implements WebSocketClient.Listener {
        @Override
        public void onOpen() {
        }

        @Override
        public void onMessage(final byte[] data) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleSocketMessage(gunzip(data));
                    } catch (Exception e) {
                        Log.d("XMPPConnection", "bad socket message: " + e);
                    }
                }
            });
        }

        @Override
        public void onMessage(String text) {
        }

        @Override
        public void onClose(int code, String reason) {
            // The shared reference is cleared so that other code does not use a closed client.
            manager.websocketClient = null;
        }
    }
}

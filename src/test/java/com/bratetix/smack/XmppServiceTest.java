/*
 * Runs the XMPP service against a prosody server started for each test in a temp dir on a free
 * local port. Users 1001, 1002 and admin are registered by prosodyctl before the server starts.
 * startService starts XmppService with sign-in, host and chat-socket extras and waits until the
 * XmppManager singleton's connection is authenticated; other clients sign in with connectAs.
 * Stored chats are read back through query in polling loops of up to 100 waits of 100 ms, and the
 * group test also runs GroupSocketServer on a second free port as the chat socket.
 */
package com.bratetix.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.xml.UserInfoXML;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import lib.util.gzip.GzipUtil;

/**
 * Chat through a real XMPP server: Debian's prosody, started here on a free port with two users,
 * over TLS with the stand-in's certificate for localhost (stubs/xmpp), which the build's tests trust.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppServiceTest {
    /**
     * Temp dir that holds the config, the data, the pid file and the logs.
     */
    private File dir;
    private Process prosody;
    /**
     * Chosen in startProsody; used for the config's client port and by every client.
     */
    private int port;
    /**
     * Set only by startService; stopProsody destroys it if it was set.
     */
    private ServiceController<XmppService> service;

    private void prosodyctl(String... args) throws Exception {
        // The first three slots hold the command name and --config with the config path. For
        // example, register 1001 localhost secret1 becomes prosodyctl --config
        // <dir>/prosody.cfg.lua register 1001 localhost secret1.
        String[] command = new String[args.length + 3];
        command[0] = "prosodyctl";
        command[1] = "--config";
        command[2] = new File(dir, "prosody.cfg.lua").getPath();
        System.arraycopy(args, 0, command, 3, args.length);
        // Output goes to prosodyctl.txt in the temp dir; any exit code other than 0 fails the
        // test.
        assertEquals(0, new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "prosodyctl.txt")).start().waitFor());
    }

    @Before
    public void startProsody() throws Exception {
        dir = Files.createTempDirectory("prosody").toFile();
        // Binds port 0 and reads the port the system gave; the socket is closed before prosody
        // binds that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try (FileWriter cfg = new FileWriter(new File(dir, "prosody.cfg.lua"))) {
            cfg.write("run_as_root = true\ndaemonize = false\n"
                    + "pidfile = \"" + dir + "/prosody.pid\"\ndata_path = \"" + dir + "\"\ncertificates = \"" + new File("stubs/xmpp").getAbsolutePath() + "\"\n"
                    + "log = { info = \"" + dir + "/prosody.log\" }\n"
                    + "modules_enabled = { \"roster\", \"saslauth\", \"tls\", \"disco\", \"presence\", \"message\", \"iq\", \"offline\" }\n"
                    + "modules_disabled = { \"s2s\" }\ns2s_ports = {}\n"
                    + "c2s_ports = { " + port + " }\nc2s_interfaces = { \"127.0.0.1\" }\n"
                    + "authentication = \"internal_plain\"\nc2s_require_encryption = true\n"
                    + "allow_unencrypted_plain_auth = false\nVirtualHost \"localhost\"\n");
        }
        // Users have to exist before the server starts, and each register call must exit 0.
        prosodyctl("register", "1001", "localhost", "secret1");
        prosodyctl("register", "1002", "localhost", "secret2");
        prosodyctl("register", "admin", "localhost", "secret0");
        // -F keeps prosody in the foreground, so the Process handle is the server itself and
        // destroy() stops it.
        prosody = new ProcessBuilder("prosody", "-F", "--config", new File(dir, "prosody.cfg.lua").getPath())
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "prosody.txt")).start();
        // Tries up to 100 times, 100 ms apart (10 s), until the port accepts a connection, and
        // returns at the first success.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopProsody() throws Exception {
        // The service is destroyed before the prosody process, and then the test waits for the
        // process to end.
        if (service != null) {
            service.destroy();
        }
        prosody.destroy();
        prosody.waitFor();
    }

    private XMPPTCPConnection connectAs(String user, String password) throws Exception {
        // SecurityMode.required makes the client refuse to go on without TLS, matching the
        // server's own requirement.
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(user, password).setServiceName("localhost").setHost("127.0.0.1")
                .setPort(port).setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        connection.connect();
        connection.login();
        return connection;
    }

    private XmppManager startService(String userid, String password, String socketUrl) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, XmppService.class);
        intent.putExtra(XmppService.EXTRA_USERID, userid);
        intent.putExtra(XmppService.EXTRA_PASSWORD, password);
        intent.putExtra(XmppService.EXTRA_HOST, "127.0.0.1");
        intent.putExtra(XmppService.EXTRA_DOMAIN, "localhost");
        intent.putExtra(XmppService.EXTRA_PORT, port);
        intent.putExtra(XmppService.EXTRA_SOCKET, socketUrl);
        // create() followed by startCommand with flags 0 and start id 1 delivers the intent the
        // way a started service receives it.
        service = Robolectric.buildService(XmppService.class, intent).create().startCommand(0, 1);
        XmppManager manager = XmppManager.getInstance(app);
        // Polls the singleton's connection up to 100 times at 100 ms; the assert below fails if it
        // never signed in.
        for (int i = 0; i < 100 && (manager.xmppConnection == null || !manager.xmppConnection.isAuthenticated()); i++) {
            Thread.sleep(100);
        }
        assertTrue(manager.xmppConnection.isAuthenticated());
        return manager;
    }

    /** Room refuses the main thread. */
    private static <T> T query(Callable<T> query) throws Exception {
        // A new single-thread executor for each call, shut down in finally. get() blocks until the
        // query ends and wraps any exception it throws in an ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(query).get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void theServiceSignsInOverTls() throws Exception {
        // A null socket URL, so only the XMPP sign-in is under test.
        XmppManager manager = startService("1002", "secret2", null);

        // isSecureConnection reports whether the stream runs over TLS.
        assertTrue(manager.xmppConnection.isSecureConnection());
    }

    @Test
    public void aMessageFromAnotherUserIsStoredInTheChatDatabase() throws Exception {
        XmppManager manager = startService("1002", "secret2", "ws://127.0.0.1:" + port + "/none");

        XMPPTCPConnection sender = connectAs("1001", "secret1");
        Message message = new Message("1002@localhost", Message.Type.chat);
        message.setBody("hello from 1001");
        // The UserInfoXML extension carries the sender's id, name and avatar; row.remotename is
        // checked against this name.
        UserInfoXML info = new UserInfoXML();
        info.setUserid("1001");
        info.setName("Alice");
        info.setAvatar("avatar-1001");
        message.addExtension(info);
        ChatManager.getInstanceFor(sender).createChat("1002@localhost").sendMessage(message);

        final XmppDataBase db = manager.getDatabase("1002");
        ChatTable row = null;
        // Polls up to 100 times for a chat row from remote id 1001, each read going through query.
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(100);
            row = query(new Callable<ChatTable>() {
                @Override
                public ChatTable call() {
                    return db.chatDao().findByRemoteId("1001");
                }
            });
        }
        sender.disconnect();
        assertNotNull(row);
        assertEquals("hello from 1001", row.text);
        assertEquals("Alice", row.remotename);
        // issend false marks the row as received, not sent.
        assertEquals(false, row.issend);
        Conversation conversation = query(new Callable<Conversation>() {
            @Override
            public Conversation call() {
                return db.conversationDao().findByRemoteId("1001");
            }
        });
        // The message row points at its conversation, which counts one unread message and shows
        // the last text.
        assertEquals(conversation.id, row.conversation_id);
        assertEquals(1, conversation.unreadcount);
        assertEquals("hello from 1001", conversation.text);
    }

    @Test
    public void aNoticeFromAdminIsShownAndNotStoredAsAChat() throws Exception {
        final XmppManager manager = startService("1002", "secret2", "ws://127.0.0.1:" + port + "/none");
        XMPPTCPConnection admin = connectAs("admin", "secret0");
        Message notice = new Message("1002@localhost", Message.Type.chat);
        notice.setBody("the shop opens at noon");
        // Sent as a bare stanza from the admin account, without the UserInfoXML extension that a
        // user's chat carries.
        admin.sendStanza(notice);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to 10 s for any notification to appear.
        for (int i = 0; i < 100 && Shadows.shadowOf(notifications).size() == 0; i++) {
            Thread.sleep(100);
        }
        admin.disconnect();
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("the shop opens at noon", Shadows.shadowOf(shown).getContentText());
        // Nothing is stored for remote id admin, so the notice ends up only as a notification.
        assertNull(query(new Callable<ChatTable>() {
            @Override
            public ChatTable call() {
                return manager.getDatabase("1002").chatDao().findByRemoteId("admin");
            }
        }));
    }

    /** A chat socket server that answers a group join with one gzip'd line of that group. */
    private static class GroupSocketServer extends WebSocketServer {
        /**
         * Counted down in onStart, so the test can wait until the server is listening.
         */
        final CountDownLatch started = new CountDownLatch(1);
        /**
         * Written on the server's thread and read on the test thread, hence volatile.
         */
        volatile String joined;

        GroupSocketServer(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        /**
         * Text frames, opens, closes and errors are ignored; only binary frames get an answer.
         */
        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
        @Override public void onMessage(WebSocket conn, String message) { }
        @Override public void onError(WebSocket conn, Exception ex) { }
        @Override public void onStart() { started.countDown(); }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            try {
                // Copies the frame's remaining bytes, then unzips them one byte at a time and
                // decodes the result as UTF-8.
                byte[] data = new byte[message.remaining()];
                message.get(data);
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
                for (int b; (b = in.read()) >= 0; ) {
                    text.write(b);
                }
                // The last join text is kept for the assert, and every binary frame gets the same
                // reply.
                joined = text.toString("UTF-8");
                // The reply is one chat line for group 7 from user 1002, compressed with GzipUtil.
                conn.send(GzipUtil.compress("{\"type\":\"chat\",\"groupid\":\"7\",\"userinfo\":{\"userid\":\"1002\",\"name\":\"Bob\"},\"body\":{\"content\":\"hi group\"}}"));
            } catch (IOException e) {
                // An unreadable frame is rethrown unchecked, since onMessage cannot throw
                // IOException.
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void aGroupLineFromTheChatSocketIsStoredInTheGroupConversation() throws Exception {
        int socketPort;
        // A second free port, found the same way as prosody's.
        try (ServerSocket socket = new ServerSocket(0)) {
            socketPort = socket.getLocalPort();
        }
        GroupSocketServer socketServer = new GroupSocketServer(socketPort);
        socketServer.start();
        try {
            // Waits up to 10 s for the socket server to start listening.
            assertTrue(socketServer.started.await(10, TimeUnit.SECONDS));
            final XmppDataBase db = XmppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase("1001");
            // A group conversation for group 7, with conver_type 1, is stored before the service
            // starts; the joingroup assert below checks that the service joins it.
            query(new Callable<Long>() {
                @Override
                public Long call() {
                    Conversation group = new Conversation();
                    group.groupid = ChatMessage.genGroupId("7");
                    group.conver_type = 1;
                    return db.conversationDao().insert(group);
                }
            });
            // Signs in as 1001 with the chat socket pointed at the local server.
            startService("1001", "secret1", "ws://127.0.0.1:" + socketPort);

            Conversation group = null;
            // Polls up to 100 times at 100 ms until the group row exists and its unread count is
            // above 0.
            for (int i = 0; i < 100 && (group == null || group.unreadcount == 0); i++) {
                Thread.sleep(100);
                group = query(new Callable<Conversation>() {
                    @Override
                    public Conversation call() {
                        return db.conversationDao().findByGroupId("group_7");
                    }
                });
            }
            // The service's join message names the stored group's id "7".
            assertEquals("{\"type\":\"joingroup\",\"groups\":[\"7\"]}", socketServer.joined);
            assertEquals(1, group.unreadcount);
            assertEquals("hi group", group.text);
        } finally {
            // Stopped in finally, with 1000 ms allowed to close, even when an assert fails.
            socketServer.stop(1000);
        }
    }
}

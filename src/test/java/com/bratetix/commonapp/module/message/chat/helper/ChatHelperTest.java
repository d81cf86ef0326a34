/*
 * Runs a chat end to end over a real XMPP server: each test starts the server in a fresh temp
 * directory on a free port, signs user 10001 in through XmppService, opens a second plain Smack
 * connection as 10002, and sends through ChatHelper. The checks cover what reaches 10002's inbox
 * and what lands in 10001's local database. startProsody has to run first because signInAndConnect
 * and receiveAs10002 both read port. stopProsody closes both connections before killing the server
 * through the pid file the script leaves in dir.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.XmppService;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.xml.UserInfoXML;
import com.bratetix.stubserver.StubServer;
import com.google.gson.Gson;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Chat through Debian's prosody, started by stubs/xmpp/prosody-start.sh with the run's users:
 * the signed-in user 10001 sends with ChatHelper, user 10002 receives on its own connection.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {
    /**
     * Passed to the start script as XMPP_DIR; stopProsody reads prosody.pid from it, and the
     * picture test writes its photo file here.
     */
    private File dir;
    /**
     * Picked in startProsody and shared by the start script, the service intent and the receiver's
     * configuration, so all three meet on the same server.
     */
    private int port;
    /**
     * Stays null until signInAndConnect runs, so stopProsody destroys the service only if a test
     * got that far.
     */
    private ServiceController<XmppService> service;
    private XMPPTCPConnection receiver;

    @Before
    public void startProsody() throws Exception {
        // A new directory for each test, so no run inherits another's server data.
        dir = Files.createTempDirectory("xmpp").toFile();
        // Binding to port 0 lets the system pick a free port; the try block closes the socket at
        // once so the server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // inheritIO sends the script's output to the test's own console.
        ProcessBuilder start = new ProcessBuilder("bash", "stubs/xmpp/prosody-start.sh").inheritIO();
        start.environment().put("XMPP_DIR", dir.getPath());
        start.environment().put("XMPP_PORT", String.valueOf(port));
        // waitFor blocks until the script exits and returns its exit code, so the script has to
        // return once the server is up; any code other than 0 fails the setup.
        assertEquals(0, start.start().waitFor());
    }

    @After
    public void stopProsody() throws Exception {
        if (receiver != null) {
            receiver.disconnect();
        }
        if (service != null) {
            service.destroy();
        }
        // trim drops the trailing newline, so kill gets a bare number.
        String pid = new String(Files.readAllBytes(new File(dir, "prosody.pid").toPath())).trim();
        new ProcessBuilder("kill", pid).start().waitFor();
    }

    /** Room refuses the main thread. */
    private static <T> T query(Callable<T> query) throws Exception {
        // Each call gets its own single thread; get blocks until the Callable finishes and
        // rethrows its failure wrapped in an ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(query).get();
        } finally {
            // Runs in finally, so the worker thread is released even when get throws.
            worker.shutdown();
        }
    }

    private void signInAndConnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The saved nickname is what the receiver later reads back from the UserInfoXML extension.
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.nickname = "Demo";
        UserCache.getInstance().saveCache(self);
        Intent intent = new Intent(app, XmppService.class);
        intent.putExtra(XmppService.EXTRA_USERID, "10001");
        intent.putExtra(XmppService.EXTRA_PASSWORD, "demo123");
        intent.putExtra(XmppService.EXTRA_HOST, "127.0.0.1");
        intent.putExtra(XmppService.EXTRA_DOMAIN, "localhost");
        intent.putExtra(XmppService.EXTRA_PORT, port);
        // startCommand(0, 1) passes flags 0 and start id 1; the service takes the host, domain,
        // port and credentials from the intent's extras.
        service = Robolectric.buildService(XmppService.class, intent).create().startCommand(0, 1);
        XmppManager manager = XmppManager.getInstance(app);
        // Polls up to 100 times at 100 ms, about 10 s, until the connection exists and is
        // authenticated; the null check comes first, so isAuthenticated is never called on null.
        for (int i = 0; i < 100 && (manager.xmppConnection == null || !manager.xmppConnection.isAuthenticated()); i++) {
            Thread.sleep(100);
        }
        assertTrue(manager.xmppConnection.isAuthenticated());
    }

    private BlockingQueue<Message> receiveAs10002() throws Exception {
        // SecurityMode.required makes the connection refuse to go on without TLS.
        receiver = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword("10002", "demo456").setServiceName("localhost").setHost("127.0.0.1")
                .setPort(port).setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        receiver.connect();
        receiver.login();
        // Smack hands messages over on its own threads, so the inbox is a blocking queue that the
        // test thread polls.
        final BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        // A Chat is created when 10001's first message arrives; the listener then attaches to that
        // chat, so messages from any chat land in the inbox.
        ChatManager.getInstanceFor(receiver).addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(Chat chat, boolean createdLocally) {
                chat.addMessageListener(new ChatMessageListener() {
                    @Override
                    public void processMessage(Chat chat, Message message) {
                        inbox.add(message);
                    }
                });
            }
        });
        return inbox;
    }

    @Test
    public void aTextReachesTheOtherUserAndIsKeptInTheChatHistory() throws Exception {
        signInAndConnect();
        BlockingQueue<Message> inbox = receiveAs10002();

        ChatHelper helper = new ChatHelper(RuntimeEnvironment.getApplication());
        helper.remoteId = "10002";
        helper.remoteName = "Bob";
        // remoteId and remoteName are set before init.
        helper.init();
        helper.sendText("hi Bob [微笑]");

        // Waits at most 10 s and returns null on timeout, which the next assertion turns into a
        // failure.
        Message message = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(message);
        assertEquals("hi Bob [微笑]", message.getBody());
        UserInfoXML from = message.getExtension(UserInfoXML.ELEMENT, UserInfoXML.NAMESPACE);
        assertEquals("10001", from.getUserid());
        assertEquals("Demo", from.getName());
        // The chat property holds a ChatTable as a JSON string; type 0 is the text case, while the
        // picture test expects 1.
        ChatTable wire = new Gson().fromJson((String) JivePropertiesManager.getProperty(message, XmppService.PROPERTY_CHAT), ChatTable.class);
        assertEquals(0, wire.type);

        // The database is kept per user id, so this is the sender's own store.
        final XmppDataBase db = XmppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase("10001");
        ChatTable row = null;
        // The row is written asynchronously, so this polls up to 50 times at 100 ms and stops once
        // the newest row carries this text and a nonzero id.
        for (int i = 0; i < 50 && (row == null || row.id == 0); i++) {
            Thread.sleep(100);
            row = query(new Callable<ChatTable>() {
                @Override
                public ChatTable call() {
                    // Long.MAX_VALUE as the bound excludes no row, and the limit of 1 keeps only
                    // the newest row for 10002; any other text yields null, so the loop keeps
                    // waiting.
                    java.util.List<ChatTable> newest = db.chatDao().getRecentBefore("10002", Long.MAX_VALUE, 1);
                    return newest.isEmpty() || !"hi Bob [微笑]".equals(newest.get(0).text) ? null : newest.get(0);
                }
            });
        }
        assertTrue(row.issend);
        assertTrue(row.success);
        assertEquals("hi Bob [微笑]", row.text);
        // Run through query as well, since the database refuses the main thread.
        Conversation conversation = query(new Callable<Conversation>() {
            @Override
            public Conversation call() {
                return db.conversationDao().findByRemoteId("10002");
            }
        });
        // The stored message must point at the conversation for 10002, whose preview text and
        // remote name come from this send and from helper.remoteName.
        assertEquals(conversation.id, row.conversation_id);
        assertEquals("hi Bob [微笑]", conversation.text);
        assertEquals("Bob", conversation.remotename);
        helper.release();
    }

    @Test
    public void aPictureIsUploadedAndSentWithItsAddress() throws Exception {
        // useAsProxy routes the app's HTTP requests to StubServer, so the upload is answered by
        // it.
        StubServer server = StubServer.start();
        server.useAsProxy();
        try {
            signInAndConnect();
            BlockingQueue<Message> inbox = receiveAs10002();
            File photo = new File(dir, "photo.jpg");
            // Three bytes are enough, because only the upload and the returned address are
            // checked, not the content.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});

            ChatHelper helper = new ChatHelper(RuntimeEnvironment.getApplication());
            helper.remoteId = "10002";
            helper.remoteName = "Bob";
            // Unlike the text test, sendImage is called here without init.
            helper.sendImage(photo.getPath());

            Message message = inbox.poll(10, TimeUnit.SECONDS);
            assertNotNull(message);
            ChatTable wire = new Gson().fromJson((String) JivePropertiesManager.getProperty(message, XmppService.PROPERTY_CHAT), ChatTable.class);
            assertEquals(1, wire.type);
            // Only the start of the address is compared; passing fileurl as the message shows the
            // actual address if the check fails.
            assertTrue(wire.fileurl, wire.fileurl.startsWith("http://m.live.example/chatfile/"));
            helper.release();
        } finally {
            // The HTTP server is stopped even when an assertion fails, and stopProsody still runs
            // afterwards for the XMPP server.
            server.stop();
        }
    }
}

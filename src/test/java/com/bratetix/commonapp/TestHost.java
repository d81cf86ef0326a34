/*
 * A JUnit rule that gives each test a stub server, used as the app's HTTP proxy, and optionally a
 * signed-in seed user, then undoes what the test set up. Tests call the helpers in between:
 * roomSocket and roomClient for the live-room relay, chat for a local XMPP server plus the app's
 * chat service, and the static ready, next and withText to wait for and read screens and room
 * traffic. The fields shared between those helpers and after() record what was started, and
 * after() tears down only that. It tears down in this order: room clients, screens, chat service
 * and server, groups socket, then the token and the stub server.
 */
package com.bratetix.commonapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.abs.AbsActivity;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.XmppService;
import com.bratetix.stubserver.GroupSocket;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tests' host, a JUnit rule: before a test it starts the server stand-in as the app's proxy (and
 * signs in, where a user is given); after it, it closes the screens left open (a closed screen
 * leaves the EventBus), the room clients, the chat service and chat server it started, signs out
 * and stops the server.
 */
public class TestHost extends ExternalResource {
    /**
     * Public so tests drive screens through the same runner that after() later uses to finish
     * whatever screens are still open.
     */
    public final HostRunner hands = new HostRunner();
    public StubServer server;
    /** The chat groups' socket, where chat started one. */
    public GroupSocket groups;
    /**
     * Null when built with no argument, in which case before() starts the server but signs no one
     * in.
     */
    private final String userid;
    /**
     * Every client roomClient connected; after() closes each one with a blocking close.
     */
    private final List<WebSocketClient> clients = new ArrayList<>();
    /**
     * Set only by chat(); after() uses a non-null value to decide to destroy the service and kill
     * the XMPP server whose pid file sits in chatDir.
     */
    private ServiceController<XmppService> chat;
    private File chatDir;

    public TestHost() {
        this(null);
    }

    /** Signed in as this seed user. */
    public TestHost(String userid) {
        this.userid = userid;
    }

    @Override
    protected void before() throws Throwable {
        // The server must be running before signIn, which reads users and issues tokens from
        // server.store.
        server = StubServer.start();
        server.useAsProxy();
        if (userid != null) {
            signIn(userid);
        }
    }

    /** Signs in as this seed user: the cached user, and its token on each request. */
    public JsonObject signIn(String id) {
        // The seed user's record supplies the usernumber and nickname copied into the cached user.
        JsonObject me = server.store.findUser("id", id);
        UserCache self = UserCache.getInstance().getCache();
        self.userid = id;
        self.usernumber = me.get("usernumber").getAsString();
        self.nickname = me.get("nickname").getAsString();
        // The token goes both into the saved user cache and into HttpHelper's client, so screens
        // reading the cache and requests sent through the client both carry it.
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        return me;
    }

    /** Points the app's room websocket at the server stand-in's relay, with the camera and microphone granted. */
    public void roomSocket() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        HostCache hosts = HostCache.getCache(app);
        // The relay address comes from the server store's config object under chat_address;
        // UrlConfig.loadHosts runs after saveCache so it rereads the host just written.
        hosts.websocket_host = server.store.get("config").getAsJsonObject().get("chat_address").getAsString();
        HostCache.saveCache(app, hosts);
        UrlConfig.loadHosts();
    }

    /** Another user's app in this room, on the room relay: what the room hears goes to lines. */
    public WebSocketClient roomClient(String roomnumber, final BlockingQueue<String> lines) throws InterruptedException {
        String relay = server.store.get("config").getAsJsonObject().get("chat_address").getAsString();
        // The URL is the relay address with "?roomnumber=" and the room number appended; only text
        // messages are recorded, as queue entries, and open, close and error are ignored.
        WebSocketClient client = new WebSocketClient(URI.create(relay + "?roomnumber=" + roomnumber)) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String s) { lines.add(s); }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        // Fails the test if the handshake doesn't finish within 5 s; only connected clients are
        // added to the list after() closes.
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
        clients.add(client);
        return client;
    }

    /**
     * The app's screen (an AbsActivity) binds its views (listeners, lists, text watchers) after a
     * background step, which may end after Robolectric's setup(): waits for that (5 s at most), as a
     * user waits for the screen.
     */
    public static <T extends Activity> T ready(T activity) {
        try {
            // Reads AbsActivity's private isOnCreated flag through reflection, since the screen
            // exposes no public signal for it.
            Field done = AbsActivity.class.getDeclaredField("isOnCreated");
            done.setAccessible(true);
            // 250 tries of 20 ms make the 5 s cap; each try also runs the main looper's queued
            // work so the background step's callback can set the flag; an activity that isn't an
            // AbsActivity returns at once.
            for (int i = 0; i < 250 && activity instanceof AbsActivity && !done.getBoolean(activity); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return activity;
    }

    /** The next line of this type that came to the room (each waited for 5 s at most). */
    public static JsonObject next(BlockingQueue<String> lines, String type) throws InterruptedException {
        // Each poll waits up to 5 s; lines of other types are taken off the queue and dropped, so
        // a steady stream of other lines can stretch the total wait past 5 s.
        for (String line; (line = lines.poll(5, TimeUnit.SECONDS)) != null; ) {
            JsonObject o = new JsonParser().parse(line).getAsJsonObject();
            if (o.has("type") && type.equals(o.get("type").getAsString())) {
                return o;
            }
        }
        throw new AssertionError("no " + type + " line came to the room");
    }

    /** The first view under v that shows this text, where it is shown (it and every parent VISIBLE), as a user sees it. */
    public static View withText(View v, String text) {
        // isShown is false when the view or any ancestor isn't VISIBLE, so a hidden branch is
        // skipped whole without visiting its children.
        if (!v.isShown()) {
            return null;
        }
        // contentEquals compares with any CharSequence, so styled (Spanned) text still matches its
        // plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first in child order, so the first match in layout order wins; for a view that
        // isn't a ViewGroup the loop never runs.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Starts the chat server (Debian's prosody, stubs/xmpp) on a free port and the app's chat
     * service signed in there as this user, with the chat groups' socket (groups) where asked.
     */
    public XmppManager chat(String id, String password, boolean withGroups) throws Exception {
        // The temporary directory is passed to the start script as XMPP_DIR and is where after()
        // later finds prosody.pid.
        chatDir = Files.createTempDirectory("xmpp").toFile();
        int port;
        // Binding port 0 lets the OS pick a free port, and the socket is closed again before the
        // XMPP server binds that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        ProcessBuilder start = new ProcessBuilder("bash", "stubs/xmpp/prosody-start.sh").inheritIO();
        start.environment().put("XMPP_DIR", chatDir.getPath());
        start.environment().put("XMPP_PORT", String.valueOf(port));
        // The script must exit 0; the test stops here if the XMPP server failed to start.
        assertEquals(0, start.start().waitFor());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, XmppService.class);
        intent.putExtra(XmppService.EXTRA_USERID, id);
        intent.putExtra(XmppService.EXTRA_PASSWORD, password);
        intent.putExtra(XmppService.EXTRA_HOST, "127.0.0.1");
        intent.putExtra(XmppService.EXTRA_DOMAIN, "localhost");
        intent.putExtra(XmppService.EXTRA_PORT, port);
        if (withGroups) {
            groups = GroupSocket.start(server);
            intent.putExtra(XmppService.EXTRA_SOCKET, groups.address()); // the service opens it as the user
        }
        XmppManager manager = XmppManager.getInstance(app);
        manager.websocketClient = null; // another test's connection
        // create() then startCommand(0, 1) runs the service's onCreate and onStartCommand with the
        // intent's credentials, host and port.
        chat = Robolectric.buildService(XmppService.class, intent).create().startCommand(0, 1);
        // Polls 100 times at 100 ms (10 s at most) until the connection exists and is
        // authenticated and, when groups were asked for, the manager also reports connected; &&
        // binds tighter than ||, so the groups check is a single term.
        for (int i = 0; i < 100 && (manager.xmppConnection == null || !manager.xmppConnection.isAuthenticated()
                || withGroups && !manager.isConnected()); i++) {
            Thread.sleep(100);
        }
        assertTrue(manager.xmppConnection.isAuthenticated());
        return manager;
    }

    @Override
    protected void after() {
        try {
            // Room clients close first, then up to five screens are finished, each followed by
            // settle so the next current() is the screen underneath.
            for (WebSocketClient client : clients) {
                client.closeBlocking();
            }
            for (int i = 0; i < 5 && hands.current() != null; i++) {
                hands.current().finish();
                hands.settle();
            }
            if (chat != null) {
                // The service is destroyed before the XMPP server is killed, using the pid the
                // start script wrote in chatDir.
                chat.destroy();
                String pid = new String(Files.readAllBytes(new File(chatDir, "prosody.pid").toPath())).trim();
                new ProcessBuilder("kill", pid).start().waitFor();
            }
            if (groups != null) {
                groups.stop(1000);
            }
        } catch (Exception e) {
            // Any failing teardown step ends the rest of the try block, but the finally block
            // still clears the token and stops the server.
            throw new IllegalStateException(e);
        } finally {
            HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(null); // the app's static client outlives the test
            server.stop();
        }
    }

    /**
     * Before each test (Robolectric finds it through META-INF/services): Robolectric empties the main
     * looper after a test, and with it the message of EventBus's main-thread poster that a late
     * background post queued; the poster then believes it is still running and every later MAIN
     * delivery of the whole test run waits for it. Its leftovers go and it runs again.
     */
    public static class EventBusReset implements TestEnvironmentLifecyclePlugin {
        /**
         * Runs before each test's application setup; when no default EventBus has been created
         * yet, there is no poster to reset.
         */
        @Override
        public void onSetupApplicationState() {
            try {
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                if (bus.get(null) == null) {
                    return;
                }
                // EventBus keeps the main-thread poster in the private mainThreadPoster field; its
                // private queue is drained through its own poll method, looked up by reflection.
                Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
                poster.setAccessible(true);
                Object main = poster.get(bus.get(null));
                Field queue = main.getClass().getDeclaredField("queue");
                queue.setAccessible(true);
                Method poll = queue.getType().getDeclaredMethod("poll");
                poll.setAccessible(true);
                Field active = main.getClass().getDeclaredField("handlerActive");
                active.setAccessible(true);
                // Draining the queue and clearing handlerActive both happen while holding the
                // poster object's lock, so the two steps form one unit for any code that
                // synchronizes on the poster; with the flag false, the next MAIN post sends a
                // fresh looper message.
                synchronized (main) {
                    while (poll.invoke(queue.get(main)) != null) {
                        // dropped with the rest of the last test's main looper
                    }
                    active.setBoolean(main, false);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

package com.bratetix.commonapp.module.room;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Red packets in a voice room: another user hands one out, the viewer grabs a share of it, once. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private WebSocketClient sender;

    @Before
    public void setUp() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        server = StubServer.start();
        server.useAsProxy();
        JsonObject me = server.store.findUser("id", "10001");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.usernumber = "10001";
        self.nickname = "demo";
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        HostCache hosts = HostCache.getCache(RuntimeEnvironment.getApplication());
        hosts.websocket_host = server.store.get("config").getAsJsonObject().get("chat_address").getAsString();
        HostCache.saveCache(RuntimeEnvironment.getApplication(), hosts);
        UrlConfig.loadHosts();
        sender = new WebSocketClient(URI.create(hosts.websocket_host + "?roomnumber=880001")) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String s) { lines.add(s); }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(sender.connectBlocking(5, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        sender.closeBlocking();
        if (hands.current() != null) {
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void aViewerGrabsAShareOfAnotherUsersRedPacketOnlyOnce() throws Exception {
        hands.open(new Intent().putExtra("ROOMNUMBER", "880001")
                .setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        RoomActivity room = (RoomActivity) hands.current();
        for (int i = 0; i < 50 && (room.roomConnectHelper == null || !room.roomConnectHelper.isConnected()); i++) {
            Thread.sleep(100);
        }
        // Mona (10003) hands out 50, evenly, as the room's red packet panel sends it
        server.store.findUser("id", "10003").addProperty("balance", "50");
        sender.send("{\"type\":\"sendRedPack\",\"roomnumber\":\"880001\",\"fromid\":\"10003\",\"args\":[\"880001\",\"50\",\"10003\",\"0\",\"Good luck\"]}");
        String packet = next("getRedPack").get("uid").getAsString();
        assertEquals("0", server.store.findUser("id", "10003").get("balance").getAsString());

        View shown = null;
        for (int i = 0; i < 20 && shown == null; i++) {
            Thread.sleep(100);
            hands.settle();
            try {
                shown = hands.find("room_redpack");
            } catch (IllegalArgumentException notYet) {
                shown = null;
            }
        }
        assertNotNull(hands.screen(), shown);
        hands.tap("room_redpack");
        assertEquals("5", next("takeRedPackResult").get("get").getAsString());
        Thread.sleep(300);
        hands.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), "You got 5 from the red packet"));
        assertEquals("105", server.store.findUser("id", "10001").get("balance").getAsString());

        // a second grab by the same user gets nothing
        room.roomConnectHelper.grabRedPack("880001", packet, true);
        assertEquals("0", next("takeRedPackResult").get("get").getAsString());
        assertEquals("105", server.store.findUser("id", "10001").get("balance").getAsString());
    }

    private JsonObject next(String type) throws InterruptedException {
        for (String line; (line = lines.poll(5, TimeUnit.SECONDS)) != null; ) {
            JsonObject o = new JsonParser().parse(line).getAsJsonObject();
            if (o.has("type") && type.equals(o.get("type").getAsString())) {
                return o;
            }
        }
        throw new AssertionError("no " + type + " line came to the room");
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

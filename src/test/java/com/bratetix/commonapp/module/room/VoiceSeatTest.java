package com.bratetix.commonapp.module.room;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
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

/** A voice room's mic seats over the room socket: a viewer takes a seat and leaves it, the anchor sees a viewer seated, mutes and kicks them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSeatTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private final LinkedBlockingQueue<String> anchorLines = new LinkedBlockingQueue<>();
    private WebSocketClient anchor;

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
        anchor = new WebSocketClient(URI.create(hosts.websocket_host + "?roomnumber=880001")) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String s) { anchorLines.add(s); }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(anchor.connectBlocking(5, TimeUnit.SECONDS));
        nextSeatState(); // the room's seats, sent on joining
    }

    @After
    public void tearDown() throws Exception {
        anchor.closeBlocking();
        if (hands.current() != null) {
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void aViewerTakesAnEmptySeatAndLeavesItAndTheAnchorSeesBoth() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), com.bratetix.commonapp.module.launcher.launch.LauncherActivity.class));
        LiveItem item = new LiveItem();
        item.anchor = new User();
        item.anchor.haoma = "880001";
        LiveListHelper.openLive(hands.current(), item);
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof AudioPullActivity);

        hands.tap("micuser1CL"); // the first empty seat
        tapInDialog("Apply for the mic");
        JsonObject seats = nextSeatState();
        assertTrue(seats.toString(), seats.getAsJsonArray("users").get(0).getAsJsonObject().get("usernumber").getAsString().equals("10001"));

        Thread.sleep(300);
        hands.settle();
        hands.tap("micuser1CL"); // my own seat now: the screen offers leaving it
        tapInDialog("Leave the mic");
        assertTrue(nextSeatState().getAsJsonArray("users").get(0).isJsonNull());
    }

    @Test
    public void theAnchorSeesAViewerTakeASeatAndMutesAndKicksThemOffIt() throws Exception {
        JsonObject me = server.store.findUser("id", "10002");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10002";
        self.usernumber = "10002";
        self.nickname = me.get("nickname").getAsString();
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        RoomInfo room = new RoomInfo();
        room.roomnumber = "10002";
        room.usernumber = "10002";
        room.userid = "10002";
        room.nickname = self.nickname;
        hands.open(new Intent(RuntimeEnvironment.getApplication(), AudioPushActivity.class)
                .putExtra("ROOMINFO", room).putExtra("ROOMNUMBER", "10002"));
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof AudioPushActivity);

        // the viewer (10001, Demo) takes seat 1 over the room socket, as the voice room's screen sends it
        WebSocketClient viewer = new WebSocketClient(URI.create(anchor.getURI().toString().replace("880001", "10002"))) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String s) { anchorLines.add(s); }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(viewer.connectBlocking(5, TimeUnit.SECONDS));
        nextSeatState();
        viewer.send("{\"type\":\"sendMicApplyFull\",\"roomnumber\":\"10002\",\"fromid\":\"10001\",\"args\":[\"10001\",\"Demo\",\"0\",\"1\"]}");
        nextSeatState();
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.screen().contains("Demo"));

        hands.tap("micuser1CL"); // the anchor's seat menu
        hands.tap("muteLL");
        assertEquals("4", nextSeatState().getAsJsonArray("status").get(0).getAsString());
        Thread.sleep(300);
        hands.settle();
        hands.tap("micuser1CL");
        hands.tap("moveLL");
        assertTrue(nextSeatState().getAsJsonArray("users").get(0).isJsonNull());
        viewer.closeBlocking();
    }

    private JsonObject nextSeatState() throws InterruptedException {
        for (String line; (line = anchorLines.poll(5, TimeUnit.SECONDS)) != null; ) {
            JsonObject o = new JsonParser().parse(line).getAsJsonObject();
            if (o.has("type") && "micStatus".equals(o.get("type").getAsString())) {
                return o;
            }
        }
        throw new AssertionError("no seat state came to the room");
    }

    private void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View v = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.bratetix.commonapp.module.room;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Going live and ending the show: the start screen's title and start button, the push screen, its ready button starting the stream and the show on the server, closing it and the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class StartShowTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        server = StubServer.start();
        server.useAsProxy();
        JsonObject me = server.store.findUser("id", "10002");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10002";
        self.usernumber = "10002";
        self.nickname = me.get("nickname").getAsString();
        self.token = server.store.issueToken(me);
        self.fans_num = "1"; // the seed's one follower, as sign-in gives it
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        HostCache hosts = HostCache.getCache(RuntimeEnvironment.getApplication());
        hosts.websocket_host = server.store.get("config").getAsJsonObject().get("chat_address").getAsString();
        HostCache.saveCache(RuntimeEnvironment.getApplication(), hosts);
        UrlConfig.loadHosts();
    }

    @After
    public void tearDown() throws Exception {
        if (hands.current() != null) {
            hands.current().finish();
            hands.settle(); // the room screen goes, leaving the EventBus and its room socket
        }
        server.stop();
    }

    private JsonObject myRoom() {
        for (JsonElement e : server.store.get("rooms").getAsJsonArray()) {
            if ("10002".equals(e.getAsJsonObject().get("roomnumber").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void goLive() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), StartShowActivity.class));
        hands.type("et_title", "First show");
        hands.tap("tv_startshow");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof AnchorActivity);
        hands.tap("tv_ready");
        hands.settle();
    }

    @Test
    public void aTitledShowGoesLiveOnTheServerAndOpensThePushScreen() throws Exception {
        goLive();
        assertEquals("1", myRoom().get("isliving").getAsString());
        assertEquals("First show", myRoom().get("showtitle").getAsString());
    }

    /** Another anchor (880001's room) on the room socket: sends its request to this show, accepted on screen; the line of the given type that its room then hears. */
    private JsonObject otherAnchorAsks(String request, String answerType) throws Exception {
        final java.util.concurrent.LinkedBlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        WebSocketClient other = new WebSocketClient(URI.create(server.store.get("config").getAsJsonObject()
                .get("chat_address").getAsString() + "?roomnumber=880001")) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String s) { lines.add(s); }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(other.connectBlocking(5, TimeUnit.SECONDS));
        other.send("{\"type\":\"" + request + "\",\"roomnumber\":\"880001\",\"fromid\":\"20001\",\"args\":[\"880001\",\"10002\",\"5\"]}");
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.screen().contains("Xiaoyu")); // the request names the asking anchor
        hands.tap("tv_ok");
        hands.settle();
        JsonObject start = null;
        for (String line; start == null && (line = lines.poll(5, TimeUnit.SECONDS)) != null; ) {
            JsonObject o = new com.google.gson.JsonParser().parse(line).getAsJsonObject();
            start = answerType.equals(o.get("type").getAsString()) ? o : null;
        }
        other.closeBlocking();
        return start;
    }

    /** Another anchor (880001's room) asks this show for a PK; accepting it starts the PK in both rooms. */
    @Test
    public void anotherAnchorsPkRequestAcceptedStartsThePkInBothRooms() throws Exception {
        goLive();
        JsonObject start = otherAnchorAsks("requestPk", "pkStart");
        assertTrue(start != null);
        assertEquals("880001", start.get("from").getAsString());
        assertEquals("10002", start.get("to").getAsString());
    }

    /** Another anchor asks this show for a link-mic; accepting it links both rooms (the disconnect control shows here), and disconnecting ends it. */
    @Test
    public void anotherAnchorsLinkMicAcceptedLinksBothRooms() throws Exception {
        goLive();
        assertEquals(android.view.View.INVISIBLE, hands.find("tv_duankai").getVisibility());
        JsonObject start = otherAnchorAsks("requestAnchorLianMai", "lianMaiStart");
        assertTrue(start != null);
        assertEquals("10002", start.get("usernumber").getAsString()); // the other room is linked with this anchor
        assertEquals(android.view.View.VISIBLE, hands.find("tv_duankai").getVisibility());
        hands.tap("tv_duankai");
        Thread.sleep(300);
        hands.settle();
        assertEquals(android.view.View.INVISIBLE, hands.find("tv_duankai").getVisibility());
    }

    /** A viewer's gift (a Cake, 10) and a new follower during the show are the show's points and fans on the finish screen. */
    @Test
    public void closingTheShowEndsItOnTheServerAndShowsTheFinishScreenWithTheShowsPointsAndFans() throws Exception {
        goLive();
        WebSocketClient viewer = new WebSocketClient(URI.create(server.store.get("config").getAsJsonObject()
                .get("chat_address").getAsString() + "?roomnumber=10002")) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String s) { }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(viewer.connectBlocking(5, TimeUnit.SECONDS));
        viewer.send("{\"type\":\"sendGift\",\"roomnumber\":\"10002\",\"giftId\":\"2\",\"fromId\":\"10001\",\"toId\":\"10002\",\"count\":1}");
        java.net.HttpURLConnection follow = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port()
                + "/v4/follow/10002?token=" + server.store.issueToken(server.store.findUser("id", "10003"))).openConnection();
        follow.setRequestMethod("POST");
        assertEquals(200, follow.getResponseCode());
        Thread.sleep(300);
        hands.settle();
        viewer.closeBlocking();
        hands.tap("iv_close");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof FinishShowActivity);
        assertEquals("0", myRoom().get("isliving").getAsString());
        assertEquals("10", ((TextView) hands.find("tv_point")).getText().toString());
        assertEquals("1", ((TextView) hands.find("tv_fans")).getText().toString());
    }
}

package com.bratetix.commonapp.module.oto;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.Intent;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.alipush.MyAliPushReceiver;
import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;
import com.bratetix.commonapp.module.oto.judge.OtoJudgeActivity;
import com.bratetix.commonapp.module.oto.list.OtoListMainActivity;
import com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The list of users open to one-to-one calls (the newest first, then only those rated four stars and up), calling one of them, and receiving a call. */
@RunWith(RobolectricTestRunner.class)
public class OtoListTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.usernumber = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    /** As the start's "open OTOLISTMAINACTIVITY" does. */
    private void openTheList() throws InterruptedException {
        ActivityRouter.getActivity(ActivityRouter.otoListMainActivity)
                .open(RuntimeEnvironment.getApplication(), new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        hands.settle();
    }

    /** The push service's "1v1" push of a call from the user with that id, as it hands it over. */
    private static void callPushedFrom(String userid) {
        new MyAliPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("applyID", "1v1").putExtra("extraMap", "{\"userid\":\"" + userid + "\"}"));
    }

    private void allowCameraAndMicrophone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    private String openToCalls(String id, String score) {
        JsonObject user = server.store.findUser("id", id);
        user.addProperty("onetoone_open", "1");
        user.addProperty("onetoone_score", score);
        return user.get("nickname").getAsString();
    }

    @Test
    public void theListShowsWhoTakesCallsAndTheStarTabFiltersByRating() throws Exception {
        String rated = openToCalls("10002", "4.5");
        String low = openToCalls("10003", "3.0");
        openTheList();
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof OtoListMainActivity);
        assertTrue(hands.screen(), hands.screen().contains(rated) && hands.screen().contains(low));

        hands.tap("sixingRL");
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.screen().contains(rated));
        assertFalse(hands.screen(), hands.screen().contains(low));
    }

    /** From the list to the first user's page (Lily), whose call button opens the call screen once her page has loaded her. */
    private void callTheFirstUserOfTheList() throws Exception {
        allowCameraAndMicrophone(); // the call screen asks for them, as a user who allowed them
        openTheList();
        Thread.sleep(300);
        hands.settle();
        hands.tap("tv_name");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof OtoUserInfoActivity);
        for (int i = 0; i < 20 && hands.current() instanceof OtoUserInfoActivity; i++) {
            hands.tap("tv_oto");
            Thread.sleep(100);
            hands.settle();
        }
        assertTrue(hands.screen(), hands.current() instanceof OtoCallActivity);
    }

    /** Points the app's room sockets at the relay. */
    private String roomSocketsAtTheRelay() {
        HostCache hosts = HostCache.getCache(RuntimeEnvironment.getApplication());
        hosts.websocket_host = server.store.get("config").getAsJsonObject().get("chat_address").getAsString();
        HostCache.saveCache(RuntimeEnvironment.getApplication(), hosts);
        UrlConfig.loadHosts();
        return hosts.websocket_host;
    }

    /** Lily's side of a call in that room, joined: what she hears goes to hears. */
    private WebSocketClient lilyIn(String room, final List<String> hears) throws Exception {
        WebSocketClient lily = new WebSocketClient(URI.create(roomSocketsAtTheRelay() + "?roomnumber=" + room)) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String s) { hears.add(s); }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(lily.connectBlocking(5, TimeUnit.SECONDS));
        lilySays(lily, room, "joinRoom");
        return lily;
    }

    private static void lilySays(WebSocketClient lily, String room, String type, String... args) {
        JsonObject line = new JsonObject();
        line.addProperty("type", type);
        line.addProperty("roomnumber", room);
        line.addProperty("fromid", "10002");
        line.addProperty("fromnumber", "10002");
        line.addProperty("fromname", "Lily");
        line.add("args", new com.google.gson.Gson().toJsonTree(args));
        lily.send(line.toString());
    }

    @Test
    public void aUserFromTheListIsCalledAtTheirPrice() throws Exception {
        callTheFirstUserOfTheList();
        assertTrue(hands.screen(), hands.screen().contains("Lily") && hands.screen().contains("10"));
    }

    @Test
    public void theCallerLinksMicsWhenTheAnsweringSideAsksAndTheCallEndsWhenItLeaves() throws Exception {
        final List<String> lilyHears = new CopyOnWriteArrayList<>();
        WebSocketClient lily = lilyIn("10002", lilyHears); // the call's room is Lily's number
        try {
            callTheFirstUserOfTheList();
            // Lily answers, as her receive screen does: agrees and asks me to link mics
            lilySays(lily, "10002", "sendOtoAgreeAccept");
            lilySays(lily, "10002", "sendLianMaiApply", "10002", "10001", "10001");
            Thread.sleep(300);
            hands.settle();
            assertTrue(lilyHears.toString(), lilyHears.toString().contains("\"type\":\"acceptLianMaiRequest\",\"roomnumber\":\"10002\",\"fromid\":\"10001\""));
            assertTrue(lilyHears.toString(), lilyHears.toString().contains("\"type\":\"agreeLianMai\",\"roomnumber\":\"10002\",\"fromid\":\"10001\""));

            lilySays(lily, "10002", "leaveRtc"); // she hangs up
            Thread.sleep(300);
            hands.settle();
            assertFalse(hands.screen(), hands.current() instanceof OtoCallActivity);
            assertTrue(hands.screen(), hands.current() instanceof OtoJudgeActivity); // the call took place: judge her
        } finally {
            lily.closeBlocking();
        }
    }

    @Test
    public void aCallPushedToMeShowsTheCallerAndAnsweringStartsTheCall() throws Exception {
        allowCameraAndMicrophone();
        // Lily calls: her call screen is in my room (my number) before the push reaches me
        final List<String> callerHears = new CopyOnWriteArrayList<>();
        WebSocketClient caller = lilyIn("10001", callerHears);
        try {
            callPushedFrom("10002");
            hands.settle();
            assertTrue(hands.screen(), hands.current() instanceof OtoReceiveActivity);
            assertTrue(hands.screen(), hands.screen().contains("#tv_name \"Lily\""));

            hands.tap("iv_jietong");
            hands.settle();
            assertTrue(callerHears.toString(), callerHears.toString().contains("sendOtoAgreeAccept"));
            assertTrue(callerHears.toString(), callerHears.toString().matches("(?s).*\"type\":\"sendLianMaiApply\",\"roomnumber\":\"10001\",\"fromid\":\"10001\".*\"args\":\\[\"10001\",\"10002\",\"10002\"].*")); // asks her to link mics

            lilySays(caller, "10001", "stopCall"); // she ends the call
            Thread.sleep(300);
            hands.settle();
            assertFalse(hands.screen(), hands.current() instanceof OtoReceiveActivity);
        } finally {
            caller.closeBlocking();
        }
    }

    @Test
    public void aCallRingingOnTheReceiveScreenEndsWhenTheCallerLeavesTheRoom() throws Exception {
        allowCameraAndMicrophone();
        WebSocketClient caller = lilyIn("10001", new CopyOnWriteArrayList<String>());
        callPushedFrom("10002");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof OtoReceiveActivity);

        caller.closeBlocking(); // Lily hangs up before I answer: her call screen leaves the room
        Thread.sleep(300);
        hands.settle();
        assertFalse(hands.screen(), hands.current() instanceof OtoReceiveActivity);
    }

    @Test
    public void aCallPushedToMeRingsOnTheReceiveScreenAndHangingUpEndsIt() throws Exception {
        allowCameraAndMicrophone();
        callPushedFrom("10002");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof OtoReceiveActivity);
        assertEquals("10002", hands.current().getIntent().getStringExtra("USERID"));

        hands.tap("iv_hungup");
        hands.settle();
        assertFalse(hands.screen(), hands.current() instanceof OtoReceiveActivity);
    }
}

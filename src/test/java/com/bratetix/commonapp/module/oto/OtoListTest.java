package com.bratetix.commonapp.module.oto;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.alipush.MyAliPushReceiver;
import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;
import com.bratetix.commonapp.module.oto.judge.OtoJudgeActivity;
import com.bratetix.commonapp.module.oto.list.OtoListMainActivity;
import com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.java_websocket.client.WebSocketClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The list of users open to one-to-one calls (the newest first, then only those rated four stars and up), calling one of them, and receiving a call. */
@RunWith(RobolectricTestRunner.class)
public class OtoListTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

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

    private String openToCalls(String id, String score) {
        JsonObject user = host.server.store.findUser("id", id);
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

    @Test
    public void aLateAnswerToAnEarlierTabsQueryLeavesTheShownTabsList() throws Exception {
        openToCalls("10002", "4.5");
        String low = openToCalls("10003", "3.0");
        openTheList();
        Thread.sleep(300);
        hands.settle();
        new LiveListHelper(RuntimeEnvironment.getApplication()).querySixing(0, 100); // the four-star tab's query, answered after the switch to New
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.screen().contains(low));
    }

    /** From the list to the first user's page (Lily), whose call button opens the call screen once her page has loaded her. */
    private void callTheFirstUserOfTheList() throws Exception {
        host.roomSocket(); // with the camera and microphone that the call screen asks for, as a user who allowed them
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

    /** Lily's side of a call in that room, joined: what the room hears goes to hears. */
    private WebSocketClient lilyIn(String room, BlockingQueue<String> hears) throws Exception {
        host.roomSocket();
        WebSocketClient lily = host.roomClient(room, hears);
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
        BlockingQueue<String> lilyHears = new LinkedBlockingQueue<>();
        WebSocketClient lily = lilyIn("10002", lilyHears); // the call's room is Lily's number
        callTheFirstUserOfTheList();
        // Lily answers, as her receive screen does: agrees and asks me to link mics
        lilySays(lily, "10002", "sendOtoAgreeAccept");
        lilySays(lily, "10002", "sendLianMaiApply", "10002", "10001", "10001");
        Thread.sleep(300);
        hands.settle();
        JsonObject accepted = TestHost.next(lilyHears, "acceptLianMaiRequest");
        assertEquals("10001", accepted.get("fromid").getAsString());
        assertEquals("[\"10002\",\"10002\"]", accepted.get("args").toString());
        assertEquals("10001", TestHost.next(lilyHears, "agreeLianMai").get("fromid").getAsString());

        lilySays(lily, "10002", "leaveRtc"); // she hangs up
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof OtoJudgeActivity); // the call took place: judge her
    }

    @Test
    public void aCallPushedToMeShowsTheCallerAndAnsweringStartsTheCall() throws Exception {
        // Lily calls: her call screen is in my room (my number) before the push reaches me
        BlockingQueue<String> callerHears = new LinkedBlockingQueue<>();
        WebSocketClient caller = lilyIn("10001", callerHears);
        callPushedFrom("10002");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof OtoReceiveActivity);
        assertTrue(hands.screen(), hands.screen().contains("#tv_name \"Lily\""));

        hands.tap("iv_jietong");
        hands.settle();
        assertEquals("10001", TestHost.next(callerHears, "sendOtoAgreeAccept").get("fromid").getAsString());
        JsonObject asked = TestHost.next(callerHears, "sendLianMaiApply"); // asks her to link mics
        assertEquals("[\"10001\",\"10002\",\"10002\"]", asked.get("args").toString());

        lilySays(caller, "10001", "stopCall"); // she ends the call
        Thread.sleep(300);
        hands.settle();
        assertFalse(hands.screen(), hands.current() instanceof OtoReceiveActivity);
    }

    @Test
    public void aCallRingingOnTheReceiveScreenEndsWhenTheCallerLeavesTheRoom() throws Exception {
        WebSocketClient caller = lilyIn("10001", new LinkedBlockingQueue<String>());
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
        host.roomSocket();
        callPushedFrom("10002");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof OtoReceiveActivity);
        assertEquals("10002", hands.current().getIntent().getStringExtra("USERID"));

        hands.tap("iv_hungup");
        hands.settle();
        assertFalse(hands.screen(), hands.current() instanceof OtoReceiveActivity);
    }
}

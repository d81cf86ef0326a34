package com.bratetix.commonapp.module.room;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Going live and ending the show: the start screen's title and start button, the push screen, its ready button starting the stream and the show on the server, closing it and the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class StartShowTest {
    @Rule
    public final TestHost host = new TestHost("10002");
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() {
        host.roomSocket();
        UserCache self = UserCache.getInstance().getCache();
        self.fans_num = "1"; // the seed's one follower, as sign-in gives it
        UserCache.getInstance().saveCache(self);
    }

    private JsonObject myRoom() {
        for (JsonElement e : host.server.store.get("rooms").getAsJsonArray()) {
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

    /** The server failing the show's start: the anchor is told, and the start is not asked again and again. */
    @Test
    public void aFailedStartIsShownAndNotAskedAgain() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), StartShowActivity.class));
        hands.tap("tv_startshow");
        hands.settle();
        final AtomicInteger starts = new AtomicInteger();
        host.server.on("/iumobile/apis/index.php", r -> {
            if ("startshow".equals(r.param("action"))) {
                starts.incrementAndGet();
            }
            throw new java.io.IOException("server down");
        });
        hands.tap("tv_ready");
        hands.settle();
        assertEquals(1, starts.get());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bratetix.commonapp.R.string.module_base_net_exception), ShadowToast.getTextOfLatestToast());
    }

    /** Another anchor (880001's room) on the room socket sends its request to this show, accepted on screen: the line of the given type that its room then hears. */
    private JsonObject otherAnchorAsks(String request, String answerType) throws Exception {
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        host.roomClient("880001", lines).send("{\"type\":\"" + request + "\",\"roomnumber\":\"880001\",\"fromid\":\"20001\",\"args\":[\"880001\",\"10002\",\"5\"]}");
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.screen().contains("Xiaoyu")); // the request names the asking anchor
        hands.tap("tv_ok");
        hands.settle();
        return TestHost.next(lines, answerType);
    }

    /** Another anchor (880001's room) asks this show for a PK; accepting it starts the PK in both rooms. */
    @Test
    public void anotherAnchorsPkRequestAcceptedStartsThePkInBothRooms() throws Exception {
        goLive();
        JsonObject start = otherAnchorAsks("requestPk", "pkStart");
        assertEquals("880001", start.get("from").getAsString());
        assertEquals("10002", start.get("to").getAsString());
        assertEquals("300", start.get("time").getAsString()); // the 5 minutes asked, in the seconds PKStartInfo counts
    }

    /** Another anchor asks this show for a link-mic; accepting it links both rooms (the disconnect control shows here), and disconnecting ends it. */
    @Test
    public void anotherAnchorsLinkMicAcceptedLinksBothRooms() throws Exception {
        goLive();
        assertEquals(View.INVISIBLE, hands.find("tv_duankai").getVisibility());
        JsonObject start = otherAnchorAsks("requestAnchorLianMai", "lianMaiStart");
        assertEquals("10002", start.get("usernumber").getAsString()); // the other room is linked with this anchor
        assertEquals(View.VISIBLE, hands.find("tv_duankai").getVisibility());
        hands.tap("tv_duankai");
        Thread.sleep(300);
        hands.settle();
        assertEquals(View.INVISIBLE, hands.find("tv_duankai").getVisibility());
    }

    /** Closing the show while linked with another anchor tells the other room that the link ended. */
    @Test
    public void closingTheShowWhileLinkedEndsTheLinkInTheOtherRoom() throws Exception {
        goLive();
        otherAnchorAsks("requestAnchorLianMai", "lianMaiStart");
        LinkedBlockingQueue<String> other = new LinkedBlockingQueue<>();
        host.roomClient("880001", other);
        hands.tap("iv_close");
        hands.settle();
        TestHost.next(other, "lianMaiEnd");
    }

    /** A viewer's gift (a Cake, 10) and a new follower during the show are the show's points and fans on the finish screen. */
    @Test
    public void closingTheShowEndsItOnTheServerAndShowsTheFinishScreenWithTheShowsPointsAndFans() throws Exception {
        goLive();
        host.roomClient("10002", new LinkedBlockingQueue<String>())
                .send("{\"type\":\"sendGift\",\"roomnumber\":\"10002\",\"giftId\":\"2\",\"fromId\":\"10001\",\"toId\":\"10002\",\"count\":1}");
        java.net.HttpURLConnection follow = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + host.server.port()
                + "/v4/follow/10002?token=" + host.server.store.issueToken(host.server.store.findUser("id", "10003"))).openConnection();
        follow.setRequestMethod("POST");
        assertEquals(200, follow.getResponseCode());
        Thread.sleep(300);
        hands.settle();
        hands.tap("iv_close");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof FinishShowActivity);
        assertEquals("0", myRoom().get("isliving").getAsString());
        assertEquals("10", ((TextView) hands.find("tv_point")).getText().toString());
        assertEquals("1", ((TextView) hands.find("tv_fans")).getText().toString());
    }
}

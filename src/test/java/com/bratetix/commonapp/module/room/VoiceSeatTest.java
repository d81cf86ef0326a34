package com.bratetix.commonapp.module.room;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.java_websocket.client.WebSocketClient;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A voice room's mic seats over the room socket: a viewer takes a seat and leaves it, the anchor sees a viewer seated, mutes and kicks them, locks an empty seat and unlocks it; an admin viewer unmakes a seated admin. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSeatTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    private final LinkedBlockingQueue<String> anchorLines = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        host.roomSocket();
        host.roomClient("880001", anchorLines);
        nextSeatState(); // the room's seats, sent on joining
    }

    @Test
    public void aViewerTakesAnEmptySeatAndLeavesItAndTheAnchorSeesBoth() throws Exception {
        // entered as a list's row does (the launcher, refused the storage and phone permissions here, closes the app 5 s later)
        hands.open(new Intent().putExtra("ROOMNUMBER", "880001")
                .setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        assertTrue(hands.screen(), hands.current() instanceof AudioPullActivity);

        hands.tap("micuser1CL"); // the first empty seat
        tapInDialog("Apply for the mic");
        JsonObject seats = nextSeatState();
        assertTrue(seats.toString(), seats.getAsJsonArray("users").get(0).getAsJsonObject().get("usernumber").getAsString().equals("10001"));

        seatOneShows("Demo");
        hands.tap("micuser1CL"); // my own seat now: the screen offers leaving it
        tapInDialog("Leave the mic");
        assertTrue(nextSeatState().getAsJsonArray("users").get(0).isJsonNull());
    }

    @Test
    public void theAnchorSeesAViewerTakeASeatAndMutesAndKicksThemOffIt() throws Exception {
        host.signIn("10002");
        RoomInfo room = new RoomInfo();
        room.roomnumber = "10002";
        room.usernumber = "10002";
        room.userid = "10002";
        room.nickname = "Lily";
        hands.open(new Intent(RuntimeEnvironment.getApplication(), AudioPushActivity.class)
                .putExtra("ROOMINFO", room).putExtra("ROOMNUMBER", "10002"));
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof AudioPushActivity);

        // the viewer (10001, Demo) takes seat 1 over the room socket, as the voice room's screen sends it
        WebSocketClient viewer = host.roomClient("10002", anchorLines);
        nextSeatState();
        viewer.send("{\"type\":\"sendMicApplyFull\",\"roomnumber\":\"10002\",\"fromid\":\"10001\",\"args\":[\"10001\",\"Demo\",\"0\",\"1\"]}");
        nextSeatState();
        seatOneShows("Demo");

        hands.tap("micuser1CL"); // the anchor's seat menu
        hands.tap("muteLL");
        assertEquals("4", nextSeatState().getAsJsonArray("status").get(0).getAsString());
        Thread.sleep(300);
        hands.settle();
        hands.tap("micuser1CL");
        hands.tap("moveLL");
        assertTrue(nextSeatState().getAsJsonArray("users").get(0).isJsonNull());
    }

    @Test
    public void theAnchorLocksAnEmptySeatThenItsMenuUnlocksIt() throws Exception {
        host.signIn("10002");
        RoomInfo room = new RoomInfo();
        room.roomnumber = "10002";
        room.usernumber = "10002";
        room.userid = "10002";
        hands.open(new Intent(RuntimeEnvironment.getApplication(), AudioPushActivity.class)
                .putExtra("ROOMINFO", room).putExtra("ROOMNUMBER", "10002"));
        hands.settle();
        host.roomClient("10002", anchorLines);
        nextSeatState();
        Thread.sleep(300);
        hands.settle();

        hands.tap("micuser1CL");
        hands.tap("lockLL");
        assertEquals("0", TestHost.next(anchorLines, "lockMic").getAsJsonArray("args").get(0).getAsString());
        Thread.sleep(300);
        hands.settle();
        hands.tap("micuser1CL"); // the locked seat's menu offers unlocking it
        hands.tap("lockLL");
        assertEquals("0", TestHost.next(anchorLines, "unlockMic").getAsJsonArray("args").get(0).getAsString());
    }

    @Test
    public void anAdminViewerUnmakesASeatedAdminFromTheirCard() throws Exception {
        // the room's anchor has made Demo (the viewer here) and Mona admins; Mona sits on seat 1
        WebSocketClient anchor = host.roomClient("880001", anchorLines);
        nextSeatState();
        anchor.send("{\"type\":\"setAdmin\",\"roomnumber\":\"880001\",\"fromid\":\"20001\",\"args\":[\"880001\",\"10001\"]}");
        anchor.send("{\"type\":\"setAdmin\",\"roomnumber\":\"880001\",\"fromid\":\"20001\",\"args\":[\"880001\",\"10003\"]}");
        anchor.send("{\"type\":\"sendMicApplyFull\",\"roomnumber\":\"880001\",\"fromid\":\"10003\",\"args\":[\"10003\",\"Mona\",\"0\",\"2\"]}");
        nextSeatState();
        hands.open(new Intent().putExtra("ROOMNUMBER", "880001")
                .setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        assertTrue(hands.screen(), hands.current() instanceof AudioPullActivity);
        seatOneShows("Mona");

        hands.tap("micuser1CL");
        hands.tap("infoLL");
        TestHost.withText(hands.current().getWindow().getDecorView(), "\u7ba1\u7406").performClick(); // manage
        hands.settle();
        tapInDialog(hands.current().getString(com.bratetix.commonapp.R.string.room_manage_admin));
        assertEquals("10003", TestHost.next(anchorLines, "removeAdmin").getAsJsonArray("args").get(1).getAsString());
    }

    /** The screen hears of a seat over its own room socket, which may come after the test's client: waits until seat 1 shows the name. */
    private void seatOneShows(String name) throws InterruptedException {
        for (int i = 0; i < 10 && !hands.screen().contains("#tv_micuser1_name \"" + name + "\""); i++) {
            Thread.sleep(300);
            hands.settle();
        }
        assertTrue(hands.screen(), hands.screen().contains("#tv_micuser1_name \"" + name + "\""));
    }

    private JsonObject nextSeatState() throws InterruptedException {
        return TestHost.next(anchorLines, "micStatus");
    }

    private void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View v = TestHost.withText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }
}

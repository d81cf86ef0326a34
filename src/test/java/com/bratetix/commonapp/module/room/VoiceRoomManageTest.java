/*
 * Drives the anchor's own voice room screen through the host's HostRunner while a second websocket
 * client, joined to the same room, plays the viewer Demo. That client sends the raw mic messages
 * the viewer's screen would, and every line it hears lands in viewerLines, where the tests read
 * back the room's seat, queue and admin messages by type. Each test first brings the room into a
 * state over the socket. It then taps through the anchor's dialogs with tapText or manage, and
 * asserts on the next message of the expected type. Sleeps followed by settle give the screen's
 * own socket time to hear a change before it is tapped.
 */
package com.bratetix.commonapp.module.room;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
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

/**
 * The anchor's voice room (10002) managing its mic queue and its users over the room socket, with
 * a viewer (Demo, 10001) acting as the voice room's screen sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomManageTest {
    /**
     * The rule is built with 10002, the same number the room info below gives the anchor's user
     * and room, so the screen opened is the host user's own room.
     */
    @Rule
    public final TestHost host = new TestHost("10002");
    private final HostRunner hands = host.hands;
    /**
     * The viewer client's received lines in arrival order; next() takes from this queue, so each
     * expected message is consumed once and a later read sees only what came after it.
     */
    private final LinkedBlockingQueue<String> viewerLines = new LinkedBlockingQueue<>();
    private WebSocketClient viewer;

    /**
     * The room socket must be up before the screen and the viewer client connect to it. The
     * join-time seat state is drained at the end so each test's first read sees only what its own
     * action caused.
     */
    @Before
    public void setUp() throws Exception {
        host.roomSocket();
        RoomInfo room = new RoomInfo();
        room.roomnumber = "10002";
        room.usernumber = "10002";
        room.userid = "10002";
        room.nickname = "Lily";
        // The screen reads the room from the ROOMINFO extra and the room number from ROOMNUMBER;
        // both name room 10002.
        hands.open(new Intent(RuntimeEnvironment.getApplication(), AudioPushActivity.class)
                .putExtra("ROOMINFO", room).putExtra("ROOMNUMBER", "10002"));
        assertTrue(hands.screen(), hands.current() instanceof AudioPushActivity);
        // The viewer joins only after the anchor's screen is open and asserted.
        viewer = host.roomClient("10002", viewerLines);
        next("micStatus"); // the room's seats, sent on joining
    }

    /** The viewer joins the mic queue; the anchor opens the queue and agrees: the viewer takes the first free seat. */
    @Test
    public void theAnchorAgreesToAQueuedViewerWhoTakesTheFirstFreeSeat() throws Exception {
        queueViewer();
        tapText("\u540c\u610f"); // agree
        JsonObject seats = next("micStatus");
        // Index 0 of users is seat 1, the first free seat here because setUp leaves every seat
        // empty.
        assertEquals("10001", seats.getAsJsonArray("users").get(0).getAsJsonObject().get("usernumber").getAsString());
        assertEquals(0, seats.getAsJsonArray("waitusers").size());
    }

    /** A refused application leaves the queue and takes no seat. */
    @Test
    public void aRefusedApplicationLeavesTheQueueAndTakesNoSeat() throws Exception {
        queueViewer();
        tapText("\u62d2\u7edd"); // refuse
        JsonObject seats = next("micStatus");
        assertEquals(0, seats.getAsJsonArray("waitusers").size());
        // All eight seats must come back as JSON null, so the refusal seated no one anywhere.
        for (int i = 0; i < 8; i++) {
            assertTrue(seats.toString(), seats.getAsJsonArray("users").get(i).isJsonNull());
        }
    }

    /** The anchor makes a seated viewer an admin and unmakes them (the room keeps its admins), then kicks them: they are put out and leave the seat. */
    @Test
    public void theAnchorMakesASeatedViewerAdminThenKicksThemOffTheSeatAndOutOfTheRoom() throws Exception {
        // Unlike applyMic, this message carries four args, and the test treats the last, 1, as the
        // seat to take, so the viewer is seated directly without passing the queue.
        viewer.send("{\"type\":\"sendMicApplyFull\",\"roomnumber\":\"10002\",\"fromid\":\"10001\",\"args\":[\"10001\",\"Demo\",\"0\",\"1\"]}");
        next("micStatus");
        // Gives the anchor's screen time to hear the new seat over its own socket before manage()
        // taps that seat.
        Thread.sleep(300);
        hands.settle();
        manage(com.bratetix.commonapp.R.string.room_manage_admin);
        assertEquals("10001", next("setAdmin").getAsJsonArray("args").get(1).getAsString());
        manage(com.bratetix.commonapp.R.string.room_manage_admin); // the same choice again unmakes them
        assertEquals("10001", next("removeAdmin").getAsJsonArray("args").get(1).getAsString());

        // Kicking is checked after the admin toggle has gone both ways, so the viewer is no longer
        // an admin when kicked.
        manage(com.bratetix.commonapp.R.string.room_manage_kick);
        assertEquals("10001", next("kickUser").getAsJsonArray("args").get(1).getAsString());
        // The kick is followed by a separate seat state in which seat 1 is empty again.
        assertTrue(next("micStatus").getAsJsonArray("users").get(0).isJsonNull());
    }

    /** The anchor's new room title from the room settings screen reaches the room and its own title bar. */
    @Test
    public void theAnchorRenamesTheRoomInItsSettingsAndTheRoomSeesTheNewTitle() throws Exception {
        hands.tap("iv_setting");
        hands.settle();
        // tv_submit is tapped twice with a settle between: first on the title's edit screen, then
        // on the settings screen it returns to.
        hands.tap("roomtitleLL"); // the title's own edit screen
        hands.settle();
        hands.type("et_content", "Night talk");
        hands.tap("tv_submit");
        hands.settle();
        hands.tap("tv_submit");
        hands.settle();
        // The viewer receives the change as a sendRoomSettingChange line whose showtitle carries
        // the typed title.
        assertEquals("Night talk", next("sendRoomSettingChange").get("showtitle").getAsString());
        // The wait lets the anchor's screen hear the same change and come back to the room before
        // its title bar is read.
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof AudioPushActivity);
        assertEquals("Night talk", ((TextView) hands.find("tv_roomname")).getText().toString());
    }

    /** The anchor's seat menu on the first seat, the seated user's card, its manage choices, one of them. */
    private void manage(int choice) throws Exception {
        // Waits for the screen's socket to catch up with the last change, so the seat menu
        // reflects it.
        Thread.sleep(300);
        hands.settle();
        // The sequence is fixed: seat menu, the seated user's card, the entry that opens the
        // manage choices, then the choice named by the string resource.
        hands.tap("micuser1CL");
        hands.tap("infoLL");
        tapText("\u7ba1\u7406");
        tapText(hands.current().getString(choice));
    }

    /** The viewer applies for the mic without a seat; the anchor opens the queue from its bottom bar. */
    private void queueViewer() throws Exception {
        // With only the id and name as args, the application puts the viewer in waitusers rather
        // than on a seat, which the count of 1 confirms.
        viewer.send("{\"type\":\"applyMic\",\"roomnumber\":\"10002\",\"fromid\":\"10001\",\"args\":[\"10001\",\"Demo\"]}");
        assertEquals(1, next("micStatus").getAsJsonArray("waitusers").size());
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.find("bottomIconView").isShown()); // the anchor's bottom bar, where the queue opens
        // The icon's text includes the waiting count, so tapping it fails if the screen has not
        // yet heard the application.
        tapText("\u6392\u9ea6(1)"); // the queue icon shows and counts the waiting viewer
    }

    /**
     * Delegates to TestHost with this test's viewer queue, taking the next line of the given type.
     */
    private JsonObject next(String type) throws InterruptedException {
        return TestHost.next(viewerLines, type);
    }

    /** Clicks the view with this text (in the showing dialog first) and lets the screen settle. */
    private void tapText(String text) throws InterruptedException {
        // The showing dialog is searched first because the activity behind it can hold a view with
        // the same text; a latest dialog that is no longer showing is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? TestHost.withText(dialog.getWindow().getDecorView(), text) : null;
        if (v == null) {
            v = TestHost.withText(hands.current().getWindow().getDecorView(), text);
        }
        // The failure message carries the text sought and a dump of the current screen.
        assertNotNull(text + " on " + hands.screen(), v);
        v.performClick();
        hands.settle();
    }
}

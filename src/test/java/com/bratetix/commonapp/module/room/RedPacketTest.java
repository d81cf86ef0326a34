/*
 * Runs a red packet in room 880001 between the viewer on screen (10001) and a second socket client
 * acting for another user (10003). The sender hands out the packet, the test waits for the
 * viewer's room view to show it, and the viewer taps it. The check covers the share received, the
 * dialog shown and the balances in the store, and a second grab by the same viewer receives
 * nothing. The socket lines the sender client hears are queued in lines and read by message type.
 */
package com.bratetix.commonapp.module.room;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.stubserver.HostRunner;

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

/** Red packets in a voice room: another user hands one out, the viewer grabs a share of it, once. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private WebSocketClient sender;

    @Before
    public void setUp() throws Exception {
        host.roomSocket();
        // The sender is a second client in room 880001; every line it receives is put into lines.
        sender = host.roomClient("880001", lines);
    }

    @Test
    public void aViewerGrabsAShareOfAnotherUsersRedPacketOnlyOnce() throws Exception {
        hands.open(new Intent().putExtra("ROOMNUMBER", "880001")
                .setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        RoomActivity room = (RoomActivity) hands.current();
        // The test waits up to 5 s (50 × 100 ms) for the room's own socket to connect, since a
        // packet sent earlier would not reach the viewer.
        for (int i = 0; i < 50 && (room.roomConnectHelper == null || !room.roomConnectHelper.isConnected()); i++) {
            Thread.sleep(100);
        }
        // Mona (10003) hands out 50, evenly, as the room's red packet panel sends it
        host.server.store.findUser("id", "10003").addProperty("balance", "50");
        // args are the room, the amount 50, the sender's id, "0" and the greeting.
        sender.send("{\"type\":\"sendRedPack\",\"roomnumber\":\"880001\",\"fromid\":\"10003\",\"args\":[\"880001\",\"50\",\"10003\",\"0\",\"Good luck\"]}");
        // The packet's uid from the getRedPack line is kept so that the second grab can name the
        // same packet.
        String packet = TestHost.next(lines, "getRedPack").get("uid").getAsString();
        // The sender's balance of 50 goes down by the 50 handed out, to 0.
        assertEquals("0", host.server.store.findUser("id", "10003").get("balance").getAsString());

        View shown = null;
        // hands.find throws IllegalArgumentException while the view is missing, so each miss is
        // caught and retried, up to 20 times at 100 ms.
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
        // The viewer's share of this packet is 5.
        assertEquals("5", TestHost.next(lines, "takeRedPackResult").get("get").getAsString());
        Dialog dialog = null;
        for (int i = 0; i < 20 && (dialog == null || !dialog.isShowing()); i++) { // the result comes back over the socket
            Thread.sleep(100);
            hands.settle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog != null && dialog.isShowing() && TestHost.withText(dialog.getWindow().getDecorView(), "You got 5 from the red packet") != null);
        // 105 is the viewer's balance after adding the 5; it means the seed balance for 10001 is
        // 100.
        assertEquals("105", host.server.store.findUser("id", "10001").get("balance").getAsString());

        // a second grab by the same user gets nothing
        room.roomConnectHelper.grabRedPack("880001", packet, true);
        // The repeat grab reports 0 and leaves the balance unchanged at 105.
        assertEquals("0", TestHost.next(lines, "takeRedPackResult").get("get").getAsString());
        assertEquals("105", host.server.store.findUser("id", "10001").get("balance").getAsString());
    }
}

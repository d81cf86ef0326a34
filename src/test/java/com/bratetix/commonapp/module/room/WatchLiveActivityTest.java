/*
 * Exercises the viewer's room screens end to end against the stub server's room socket. Each test
 * enters a room, either from the launcher through LiveListHelper.openLive or by the
 * WatchLiveActivity intent that a list row sends. It waits for the room's websocket with
 * awaitRoomSocket, then taps views by id name. Results are read from the screen dump, the server's
 * user store, or rank pages delivered over EventBus to onRank. Loops of sleep and settle give
 * messages that return over the socket time to reach the screen.
 */
package com.bratetix.commonapp.module.room;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.gift.GiftListHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.stubserver.HostRunner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Watching a live room: from a live list's row to the room screen, chatting and sending a gift over the room's websocket. */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    /**
     * HostRunner from the rule, used to open screens, tap and type by id name and dump the screen.
     */
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        // Every test here needs the room socket running before a room screen connects to it.
        host.roomSocket();
    }

    @Test
    public void aLiveFromTheListOpensItsRoomAndAChatLineComesBackOverTheRoomSocket() throws Exception {
        // The room is reached through the list helper rather than a direct intent, with the
        // launcher under it.
        openRoom("880001");
        awaitRoomSocket();
        hands.tap("room_icon_chat"); // the chat box
        hands.type("room_chat_input", "hello room");
        hands.tap("room_chat_send");
        // Polls up to about 3 s for the chat line to come back over the socket and show.
        for (int i = 0; i < 10 && !hands.screen().contains("hello room"); i++) {
            Thread.sleep(300);
            hands.settle();
        }
        assertTrue(hands.screen(), hands.screen().contains("@Xiaoyu hello room")); // the line is to the room's anchor
    }

    @Test
    public void aBarrageFromTheChatBoxFliesOverTheRoomAndIsPaidFromTheBalance() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the fly runs on the clock, not to its end at once
        try {
            enterRoom("880001");
            awaitRoomSocket();
            hands.tap("room_icon_chat");
            hands.tap("room_chat_type"); // chat -> barrage
            hands.type("room_chat_input", "fly high");
            hands.tap("room_chat_send");
            // Polls for the barrage text as it flies; with the choreographer paused the animation
            // has not ended and removed it.
            for (int i = 0; i < 10 && !hands.screen().contains("Demo: fly high"); i++) {
                Thread.sleep(300);
                hands.settle();
            }
            assertTrue(hands.screen(), hands.screen().contains("Demo: fly high"));
            // The server-side balance, not the screen, shows the barrage was charged.
            assertEquals("95", host.server.store.findUser("id", "10001").get("balance").getAsString()); // flymsg_price 5
        } finally {
            // Unpausing in finally keeps later tests' animations running even when this one fails.
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        }
    }

    /** Waits until the room's websocket is open (it connects on a thread of its own), as a line sent before that is lost. */
    private void awaitRoomSocket() throws InterruptedException {
        // Polls up to 50 times at 100 ms, about 5 s, and returns without failing if the socket
        // never opens, leaving the later assertions to fail.
        com.bratetix.commonapp.module.room.common.RoomActivity room = (com.bratetix.commonapp.module.room.common.RoomActivity) hands.current();
        for (int i = 0; i < 50 && (room.roomConnectHelper == null || !room.roomConnectHelper.isConnected()); i++) {
            Thread.sleep(100);
        }
    }

    /** Enters the room as a list's row does (the launcher left under it may leave the app after a while). */
    private void enterRoom(String number) throws Exception {
        // Same intent as a list row: only ROOMNUMBER and the WatchLiveActivity class name.
        hands.open(new Intent().putExtra("ROOMNUMBER", number)
                .setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        // Any ViewerActivity is accepted, whichever room type the number opens.
        assertTrue(hands.screen(), hands.current() instanceof ViewerActivity);
    }

    private void openRoom(String number) throws Exception {
        // The launcher is opened first so openLive has a current activity to start the room from.
        hands.open(new Intent(RuntimeEnvironment.getApplication(), com.bratetix.commonapp.module.launcher.launch.LauncherActivity.class));
        LiveItem item = new LiveItem();
        item.anchor = new User();
        // Only the anchor's haoma is set on the item; it carries the room number to open.
        item.anchor.haoma = number;
        LiveListHelper.openLive(hands.current(), item);
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof ViewerActivity);
    }

    /** The ranks' pages as they come: the sender (rich rank) or receiver (anchor rank) of each row, and its total. */
    private final java.util.List<String> ranks = new java.util.ArrayList<>();

    @org.greenrobot.eventbus.Subscribe
    public void onRank(com.bratetix.commonapp.module.rank.data.RankPage page) {
        // Rows are appended in page order, and pages in the order they arrive.
        for (com.bratetix.commonapp.pojo.rank.list.RankItem item : page.list) {
            ranks.add(item.user.id + "=" + item.total);
        }
    }

    @Test
    public void theGiftIconShowsTheGiftPanelAndAGiftSentFromItShowsInTheRoomIsPaidAndCountsOnTheRichAndTheAnchorRanks() throws Exception {
        // Loads the gift list first so the gift panel has items when opened.
        GiftListHelper.queryGiftList(); // as the main screen does
        enterRoom("880003"); // Aqing's voice room, as the home tab's hot page opens it
        awaitRoomSocket();
        // The panel starts hidden, so the later check proves the icon opened it.
        assertFalse(hands.find("roomgiftRL").isShown());
        tapShown("room_icon_gift");
        hands.settle();
        assertTrue(hands.screen(), hands.find("roomgiftRL").isShown());
        tapShown("room_gift_item"); // the first gift, a rose (1)
        tapShown("room_gift_send");
        boolean seen = false;
        // Up to 30 rounds; seen is assigned inside the condition, so it holds the result of the
        // last check when the loop ends. Advancing the main looper 100 ms each round runs the gift
        // display's timed steps.
        for (int i = 0; i < 30 && !(seen = hands.screen().contains("Demo \u2192 Aqing Rose")); i++) {
            Thread.sleep(100); // the gift comes back over the room socket and shows for a while
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(hands.screen(), seen);
        // The server debits the rose's price of 1 from the sender's stored balance.
        assertEquals("99", host.server.store.findUser("id", "10001").get("balance").getAsString());
        hands.current().onBackPressed(); // back closes the panel, and the bottom bar shows again
        hands.settle();
        assertFalse(hands.find("roomgiftRL").isShown());
        assertTrue(hands.screen(), hands.find("room_icon_gift").isShown());
        // Registered only around the two rank queries, so only their pages are collected.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        try {
            // The rich rank is queried before the anchor rank, each followed by a settle, so the
            // sender's row comes first in ranks.
            com.bratetix.commonapp.rank.list.RankListHelper rankHelper = new com.bratetix.commonapp.rank.list.RankListHelper(RuntimeEnvironment.getApplication());
            rankHelper.queryTuhaoWeekList(0, 10); // the rich rank: Demo sent the rose
            hands.settle();
            rankHelper.queryZhuBoRank(0, 10); // the anchor rank: Aqing, the room's anchor, received it
            hands.settle();
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // 10001 sent one rose and 20003 received it, each with total 1.
        assertEquals("[10001=1, 20003=1]", ranks.toString());
    }

    /** Taps the view with that id name as a finger can: only once it is shown. */
    private void tapShown(String id) {
        // Fails with a screen dump if the view is hidden, where a finger could not reach it.
        assertTrue(id + " is not shown\n" + hands.screen(), hands.find(id).isShown());
        hands.tap(id);
    }

    /** The admins that the relay keeps for a room reach its screen over the app's own path for them (v4//live/ROOM/guard/list, the double slash read as one). */
    @Test
    public void theRoomsAdminsComeOverTheDoubleSlashPath() throws Exception {
        java.util.concurrent.LinkedBlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        // A client sending as the anchor 20001 makes 10001 an admin before the screen opens.
        host.roomClient("880001", lines).send("{\"type\":\"setAdmin\",\"roomnumber\":\"880001\",\"fromid\":\"20001\",\"args\":[\"880001\",\"10001\"]}"); // the anchor makes Demo an admin
        // Waiting for the setAdmin echo means the relay has handled it before the screen asks for
        // the list.
        TestHost.next(lines, "setAdmin");
        enterRoom("880001");
        java.util.ArrayList<String> admins = new java.util.ArrayList<>();
        // The requester fills the passed list from the relay's admin path for room 880001.
        new RoomRequester((com.bratetix.commonbase.activity.base.BaseActivity) hands.current()).loadGuardList(admins, "880001");
        hands.settle();
        assertEquals("[10001]", admins.toString());
    }

    @Test
    public void theHostsUserCardOpensFromTheHostSeatAndItsAtButtonAddressesTheHostInTheChatBox() throws Exception {
        enterRoom("880001");
        hands.tap("zhuchiCL"); // the host's seat
        hands.settle();
        // The screen dump must contain the host's user id, quoted as a view's text.
        assertTrue(hands.screen(), hands.screen().contains("\"20001\"")); // the card names the host (Xiaoyu, user 20001)
        hands.tap("room_card_at");
        hands.settle();
        // The at button writes the host's id with a leading at sign and a trailing space into the
        // chat input.
        assertEquals("@20001 ", ((TextView) hands.find("room_chat_input")).getText().toString());
    }

    @Test
    public void theOnlineUserListShowsWhoIsInTheRoom() throws Exception {
        enterRoom("880001");
        awaitRoomSocket();
        Thread.sleep(300); // the relay learns who the connection is from its first line
        hands.tap("viewnumLL");
        // Polls up to about 3 s for the list to show the user's name.
        for (int i = 0; i < 10 && !hands.screen().contains("Demo"); i++) {
            Thread.sleep(300);
            hands.settle();
        }
        assertTrue(hands.screen(), hands.screen().contains("Demo"));
    }

    /** Leaving a voice room: the device asks to let it float over other apps (the user allows it), then it floats and the list is back. */
    @Test
    public void aViewerLeavesTheVoiceRoomOnceTheDeviceLetsItFloat() throws Exception {
        enterRoom("880001");
        // The first close asks for the overlay permission; after it is granted the screen is still
        // the room.
        hands.tap("iv_close");
        hands.settle();
        assertTrue(android.provider.Settings.canDrawOverlays(RuntimeEnvironment.getApplication()));
        assertTrue(hands.screen(), hands.current() instanceof AudioPullActivity); // back in the room
        // The second close, with the permission held, floats the room and leaves the viewer
        // screen.
        hands.tap("iv_close");
        hands.settle();
        try {
            assertTrue(AudioRoomManager.getInstance().isFloating());
            assertFalse(hands.screen(), hands.current() instanceof ViewerActivity);
        } finally {
            AudioRoomManager.getInstance().exitRoom(); // the floating room closed
        }
    }
}

/*
 * Loads room 20001's paid-ad list through LqAdvListHelper and checks the RoomLQAdvListData posted
 * on the EventBus against the StubServer's data. The subscriber stores the latest event in room.
 * await, shared from TagListManagerTest, is handed a lambda that reads room rather than the
 * field's value at call time. Registration happens after the server starts and is undone in
 * tearDown before it stops.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import com.bratetix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bratetix.commonapp.module.taglist.TagListManagerTest.await;
import static org.junit.Assert.assertEquals;

/** Paid ads: a room's ads with their price and payment types, and what is left to buy. */
@RunWith(RobolectricTestRunner.class)
public class LqAdvListHelperTest {
    private StubServer server;
    private RoomLQAdvListData room;

    @Subscribe
    public void onRoom(RoomLQAdvListData data) {
        room = data;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void aRoomsAdsComeWithTheirPriceAndWhatIsLeft() throws Exception {
        new LqAdvListHelper(RuntimeEnvironment.getApplication()).loadRoomAdvList("20001");
        // A lambda is passed because room is still null here and only the subscriber sets it
        // later.
        await(() -> room);
        assertEquals(1, room.list.size());
        // The list holds one ad, and its topmsg is the title the server's record gives it.
        assertEquals("Evening songs", room.list.get(0).topmsg);
        assertEquals("100", room.price);
        assertEquals(2L, room.left_num);
        assertEquals("wx", room.androidwxtype);
    }
}

/*
 * Opens the new-rooms live list against a StubServer and checks that it shows at least one room.
 * It then calls refreshData and expects the list to hold the same number of rooms. setUp opens and
 * settles the screen so the first load has finished. tearDown closes it before stopping the
 * server.
 */
package com.bratetix.commonapp.module.taglive;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A home live list (the new rooms): the stand-in's rooms on air are shown, a pull refreshes it. */
@RunWith(RobolectricTestRunner.class)
public class NewLiveActvityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        // Settling here lets the first load finish before the test reads the list.
        hands.open(new Intent(RuntimeEnvironment.getApplication(), NewLiveActvity.class));
        hands.settle();
    }

    @After
    public void tearDown() throws Exception {
        // tearDown expects a screen to still be open when the test ends.
        hands.current().finish(); // closed, the screen leaves the EventBus: left open, it takes later tests' events
        hands.settle();
        server.stop();
    }

    @Test
    public void listShowsTheRoomsOnAirAndAPullLoadsThemAgain() throws Exception {
        NewLiveActvity screen = (NewLiveActvity) hands.current();
        RecyclerView list = (RecyclerView) hands.find("rv_list");
        // The count before refreshing is kept to compare after the reload.
        int shown = list.getAdapter().getItemCount();
        assertTrue(shown > 0);
        screen.refreshData();
        hands.settle();
        // An equal count after the refresh shows the reload replaced the rows rather than adding
        // to them.
        assertEquals(shown, list.getAdapter().getItemCount());
    }
}

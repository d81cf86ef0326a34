/*
 * Checks that RankSingleActivity opens on the anchors' ranking and lists only anchors who received
 * something. One received amount is set in the store, and the test checks both the adapter's data
 * and the laid-out screen.
 */
package com.bratetix.commonapp.module.rank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.rank.adapter.UserListAdapter;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rank screen opens on the anchors' ranking, which lists the anchors who received gifts. */
@RunWith(RobolectricTestRunner.class)
public class RankSingleActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        JsonObject me = host.server.store.findUser("id", "10001");
    }

    @Test
    public void theAnchorsRankingListsWhoReceived() throws Exception {
        // 20002 is the only user given a received amount, so exactly one row is expected.
        host.server.store.findUser("id", "20002").addProperty("received", "300");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), RankSingleActivity.class));
        // Reading the adapter checks the data that was bound, while the screen check below shows
        // that the row was also laid out.
        UserListAdapter list = (UserListAdapter) ((RecyclerView) hands.find("rv_list")).getAdapter();
        assertEquals(1, list.getItemCount());
        assertEquals("Momo", list.getItem(0).user.nickname);
        assertTrue(hands.screen(), hands.screen().contains("\"Momo\"")); // the row laid out on the page
    }
}

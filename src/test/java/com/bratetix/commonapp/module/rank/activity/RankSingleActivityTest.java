package com.bratetix.commonapp.module.rank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.adapter.UserListAdapter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rank screen opens on the anchors' ranking, which lists the anchors who received gifts. */
@RunWith(RobolectricTestRunner.class)
public class RankSingleActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        JsonObject me = server.store.findUser("id", "10001");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus: left open, it takes later tests' events
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void theAnchorsRankingListsWhoReceived() throws Exception {
        server.store.findUser("id", "20002").addProperty("received", "300");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), RankSingleActivity.class));
        UserListAdapter list = (UserListAdapter) ((RecyclerView) hands.find("rv_list")).getAdapter();
        assertEquals(1, list.getItemCount());
        assertEquals("Momo", list.getItem(0).user.nickname);
        assertTrue(hands.screen(), hands.screen().contains("\"Momo\"")); // the row laid out on the page
    }
}

package com.bratetix.commonapp.module.clan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailActivity;
import com.bratetix.commonapp.module.clan.list.JiaZuListActivity;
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

/** From the clan list into a clan's page, joining it and quitting it again, as the server stand-in stores it. */
@RunWith(RobolectricTestRunner.class)
public class JiaZuListActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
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

    private void confirmStatus() throws Exception {
        hands.tap("tv_status");
        hands.settle();
        hands.tap("tv_yes");
        hands.settle();
    }

    @Test
    public void aClanIsJoinedAndQuitFromItsPage() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), JiaZuListActivity.class));
        RecyclerView list = (RecyclerView) hands.find("rv_list");
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        hands.settle();
        assertEquals(JiaZuDetailActivity.class, hands.current().getClass());
        assertEquals("Star Club", ((TextView) hands.find("tv_clanname")).getText().toString());
        assertEquals("2", ((TextView) hands.find("tv_membernum")).getText().toString());

        confirmStatus();
        assertEquals("1", me.get("clanid").getAsString());
        assertEquals("3", ((TextView) hands.find("tv_membernum")).getText().toString());

        confirmStatus();
        assertFalse(me.has("clanid"));
    }
}

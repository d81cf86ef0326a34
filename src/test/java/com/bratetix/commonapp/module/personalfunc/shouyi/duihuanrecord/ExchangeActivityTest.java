/*
 * Tests exchanging points for coins against a StubServer, with user 10001 holding 150 points and
 * 100 coins on the server record. The first amount row exchanges 100, and the test checks the
 * server record and the screen's own point figure. Clicking it again must be refused with the
 * "余额不足" toast and change nothing. The exchange record screen must then list the 100. tearDown
 * closes screens before stopping the server.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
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
import org.robolectric.shadows.ShadowToast;

/** Exchanging points for coins: an amount row moves it from my points to my balance and leaves a record; more than I have is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
        me.addProperty("ticket", "150");
        me.addProperty("balance", "100");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        // The cached point matches the server's 150, so the screen starts from the same figure.
        self.point = "150";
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
    public void pointsBecomeCoinsAndTheRecordShows() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class));
        RecyclerView amounts = (RecyclerView) hands.find("rv_list");
        amounts.getChildAt(0).performClick(); // 100
        hands.settle();
        // 150 − 100 = 50 points and 100 + 100 = 200 coins, so this row trades one point for one
        // coin.
        assertEquals("50", me.get("ticket").getAsString());
        assertEquals("200", me.get("balance").getAsString());
        // The screen's point figure must follow the server after the exchange.
        assertEquals("50", ((TextView) hands.find("tv_point")).getText().toString());

        amounts.getChildAt(0).performClick(); // 100 again: only 50 left
        hands.settle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // The refused exchange leaves both points and coins unchanged.
        assertEquals("50", me.get("ticket").getAsString());
        assertEquals("200", me.get("balance").getAsString());

        hands.tap("tv_exchangerecord");
        hands.settle();
        assertEquals(DuiHuanRecordActivity.class, hands.current().getClass());
        // The record screen's first row shows the one exchange that went through, 100.
        assertEquals("100", ((TextView) hands.find("tv_rmb")).getText().toString());
    }
}

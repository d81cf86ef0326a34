/*
 * Tests the wallet's record screen against a StubServer, as user 10001. Before the screen opens, a
 * received gift from user 10002 is pushed straight into the server's "gifts_received" list. The
 * screen's first load therefore contains one sent record from the seed and this received one. The
 * assertion reads the screen dump and requires both records in a fixed order, each with its tv_who
 * before its tv_what.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** My wallet's records: the gifts I sent, each with its receiver, and those I received, each with its sender. */
@RunWith(RobolectricTestRunner.class)
public class BalanceRecordActivityTest {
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
    public void theRecordsListTheGiftsISentAndReceived() throws Exception {
        JsonObject rose = new JsonObject(); // Lily gave me a rose; the seed has me giving Lily a cake
        // Sender 10002 and receiver 10001: one unit of gift id 1.
        rose.addProperty("userid", "10002");
        rose.addProperty("touserid", "10001");
        rose.addProperty("giftid", "1");
        rose.addProperty("giftnum", "1");
        // Seconds since the epoch, from currentTimeMillis divided by 1000.
        rose.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        // Added to the store before opening, so no refresh is needed to see it.
        server.store.get("gifts_received").getAsJsonArray().add(rose);
        hands.open(new Intent(RuntimeEnvironment.getApplication(), BalanceRecordActivity.class));
        String screen = hands.screen();
        // The (?s) flag lets .* cross line breaks in the dump. The pattern fixes the order: the
        // sent Cake record comes first, then the received Rose record. Both rows name the same
        // other user, as receiver in the first and sender in the second.
        assertTrue(screen, screen.matches("(?s).*#tv_who \"Lily\".*#tv_what \"Cake\".*#tv_who \"Lily\".*#tv_what \"Rose\".*"));
    }
}

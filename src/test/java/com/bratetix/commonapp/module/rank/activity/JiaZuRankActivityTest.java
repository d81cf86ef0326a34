package com.bratetix.commonapp.module.rank.activity;

import static org.junit.Assert.assertFalse;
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

/** A clan's rank (from its page): only the clan's anchors who received are ranked. */
@RunWith(RobolectricTestRunner.class)
public class JiaZuRankActivityTest {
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
    public void theClanRankListsOnlyItsMembers() throws Exception {
        server.store.findUser("id", "20002").addProperty("received", "300"); // Momo, clan 1
        server.store.findUser("id", "20003").addProperty("received", "900"); // Aqing, clan 2
        hands.open(new Intent(RuntimeEnvironment.getApplication(), JiaZuRankActivity.class).putExtra("CLANID", "1"));
        String screen = hands.screen();
        assertTrue(screen, screen.contains("\"Momo\""));
        assertFalse(screen, screen.contains("\"Aqing\""));
    }
}

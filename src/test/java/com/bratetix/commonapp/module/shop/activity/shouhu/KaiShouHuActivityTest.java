package com.bratetix.commonapp.module.shop.activity.shouhu;

import static org.junit.Assert.assertEquals;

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

/** Guarding an anchor from the guardian page: the chosen option's price leaves the balance and the anchor keeps the guard. */
@RunWith(RobolectricTestRunner.class)
public class KaiShouHuActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
        me.addProperty("balance", "200");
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
    public void aGuardIsBoughtForTheAnchor() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), KaiShouHuActivity.class).putExtra("USERNUMBER", "880001"));
        hands.tap("tv_jianxi");
        hands.tap("tv_kaitong");
        hands.settle();
        assertEquals("170", me.get("balance").getAsString());
        JsonObject guard = server.store.findUser("id", "20001").getAsJsonArray("guards").get(0).getAsJsonObject();
        assertEquals("10001", guard.get("userid").getAsString());
        assertEquals("jianxi", guard.get("type").getAsString());
    }
}

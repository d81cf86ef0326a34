package com.bratetix.commonapp.module.shop.activity;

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

/** The nobility page opens a tier's first month from the balance; renewing the same tier costs its renewal price. */
@RunWith(RobolectricTestRunner.class)
public class GuiZuActivityTest {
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

    @Test
    public void aTierIsOpenedThenRenewed() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), GuiZuActivity.class));
        hands.tap("tv_kaitong");
        hands.settle();
        assertEquals("80", me.get("balance").getAsString());
        assertEquals("1", me.get("guizhu").getAsString());
        hands.tap("tv_kaitong");
        hands.settle();
        assertEquals("70", me.get("balance").getAsString());
    }
}

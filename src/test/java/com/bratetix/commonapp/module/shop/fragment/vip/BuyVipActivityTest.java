package com.bratetix.commonapp.module.shop.fragment.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.BuyVipActivity;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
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

/** Buying a VIP month from the balance on the buy screen; without the coins the server refuses it. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {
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
        self.usernumber = "10001";
        self.nickname = "Demo";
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

    private void buy(String id, String price) throws Exception {
        Vip vip = new Vip();
        vip.id = id;
        vip.name = "VIP";
        vip.price = price;
        vip.aging = "1";
        vip.aging_unit = "month";
        hands.open(new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class).putExtra("VIP", vip));
        hands.tap("tv_submit");
        hands.settle();
    }

    @Test
    public void aVipMonthIsPaidFromTheBalance() throws Exception {
        buy("1", "30");
        assertEquals("70", me.get("balance").getAsString());
        assertEquals("1", me.get("viplevel").getAsString());
        assertTrue(Long.parseLong(me.get("vip_util").getAsString()) > System.currentTimeMillis() / 1000 + 29 * 24 * 3600);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(hands.current() == null || hands.current().isFinishing() || !(hands.current() instanceof BuyVipActivity));

        buy("2", "300");
        assertEquals("70", me.get("balance").getAsString());
        assertEquals("Your balance is not enough", ShadowToast.getTextOfLatestToast());
    }
}

package com.bratetix.commonapp.config.startup.appconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {

    @Test
    public void configAnswerIsKeptInTheCaches() {
        String json = "{\"code\":\"200\",\"config\":{\"isPk\":\"1\",\"money_name\":\"Coins\",\"kaibo_title\":\"Live now\","
                + "\"chat_address\":\"ws://chat.example:1\",\"RMB_XNB\":\"10\",\"androidstore_ing\":\"1\",\"pay_manual\":\"Ask us\"}}";
        assertEquals(ConfigStatusEvent.STATUS_SUCCESS, new ConfigHelper(App.i()).handle(null, json));
        assertTrue(ConfigCache.getCache(App.i()).isPkOn);
        assertEquals("Coins", TxtCache.getCache(App.i()).balance_name);
        assertEquals("点数", TxtCache.getCache(App.i()).point_name);
        assertEquals("Live now", TxtCache.getCache(App.i()).default_kaibo_title);
        assertEquals("ws://chat.example:1", HostCache.getCache(App.i()).websocket_host);
        PriceCache price = PriceCache.getCache(App.i());
        assertEquals(10f, price.chongzhi_bili, 0f);
        assertFalse(price.canPay());
        assertEquals("Ask us", price.getPayTip());
    }

    @Test
    public void refusedOrUnreadableAnswerIsAFailureAndKeepsTheCaches() {
        ConfigHelper helper = new ConfigHelper(App.i());
        assertEquals(ConfigStatusEvent.STATUS_FAILURE, helper.handle(null, "{\"code\":\"500\",\"config\":{\"isPk\":\"1\"}}"));
        assertEquals(ConfigStatusEvent.STATUS_FAILURE, helper.handle(null, "<html>"));
        assertEquals(ConfigStatusEvent.STATUS_FAILURE, helper.handle(null, "{\"code\":\"200\"}"));
        assertFalse(ConfigCache.getCache(App.i()).isPkOn);
    }
}

/*
 * Exercises ConfigHelper's launch config load against a stub server used as the proxy, catching
 * each ConfigStatusEvent it posts on the EventBus. The tests check that a good answer fills
 * ConfigCache, TxtCache, HostCache and PriceCache, that an unreachable server reports failure,
 * and, through handle() directly, that a refused or unreadable body is a failure that writes
 * nothing.
 */
package com.bratetix.commonapp.config.startup.appconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {
    private StubServer server;
    /**
     * Filled by onConfigStatus; each test starts with it empty and expects exactly one event.
     */
    private final ArrayList<ConfigStatusEvent> events = new ArrayList<>();

    @Subscribe
    public void onConfigStatus(ConfigStatusEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        // Registered before any load so the single status event can't be missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        // Clears the JVM-wide HTTP proxy properties, so later tests in the same JVM don't keep
        // going through the stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    private void loadAndWait() throws InterruptedException {
        // A plain activity is enough as load's argument, since the assertions only read the caches
        // and the posted event.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ConfigHelper(App.i()).load(activity);
        HostRunner hands = new HostRunner();
        // Settles up to 50 times, stopping as soon as one status event has arrived.
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            hands.settle();
        }
    }

    @Test
    public void launchConfigIsKeptInTheCachesAndReportedAsSuccess() throws Exception {
        loadAndWait();
        assertEquals(1, events.size());
        assertEquals(ConfigStatusEvent.STATUS_SUCCESS, events.get(0).status);
        assertTrue(ConfigCache.getCache(App.i()).isPkOn);
        // The expected strings are the values in the stub server's seeded config.
        assertEquals("Live now", TxtCache.getCache(App.i()).default_kaibo_title);
        assertEquals("Example", TxtCache.getCache(App.i()).company_name);
        assertEquals("点数", TxtCache.getCache(App.i()).point_name);
        assertEquals("http://m.live.example", HostCache.getCache(App.i()).room_share_address);
    }

    @Test
    public void serverDownIsReportedAsFailure() throws Exception {
        // Stopping the server before the load makes the request fail.
        server.stop();
        loadAndWait();
        assertEquals(1, events.size());
        assertEquals(ConfigStatusEvent.STATUS_FAILURE, events.get(0).status);
        // false is the cache's value when nothing was written, which shows the failed load stored
        // nothing.
        assertFalse(ConfigCache.getCache(App.i()).isPkOn);
    }

    @Test
    public void refusedOrUnreadableAnswerIsAFailureAndKeepsTheCaches() {
        ConfigHelper helper = new ConfigHelper(App.i());
        // handle(null, body) returns the status without any network call; code 500 is refused even
        // though it carries isPk "1", "<html>" isn't JSON, and code 200 without a config object
        // has nothing to store.
        assertEquals(ConfigStatusEvent.STATUS_FAILURE, helper.handle(null, "{\"code\":\"500\",\"config\":{\"isPk\":\"1\"}}"));
        assertEquals(ConfigStatusEvent.STATUS_FAILURE, helper.handle(null, "<html>"));
        assertEquals(ConfigStatusEvent.STATUS_FAILURE, helper.handle(null, "{\"code\":\"200\"}"));
        assertFalse(ConfigCache.getCache(App.i()).isPkOn);
        String json = "{\"code\":\"200\",\"config\":{\"RMB_XNB\":\"10\",\"androidstore_ing\":\"1\",\"pay_manual\":\"Ask us\"}}";
        assertEquals(ConfigStatusEvent.STATUS_SUCCESS, helper.handle(null, json));
        PriceCache price = PriceCache.getCache(App.i());
        // RMB_XNB "10" becomes chongzhi_bili 10, androidstore_ing "1" turns canPay off, and
        // pay_manual becomes the pay tip.
        assertEquals(10f, price.chongzhi_bili, 0f);
        assertFalse(price.canPay());
        assertEquals("Ask us", price.getPayTip());
    }
}

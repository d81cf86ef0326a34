/*
 * Calls ZuoJiaManager directly for user 10001. A TestHost rule supplies the server and the
 * HostRunner, and a CommentSettingActivity is opened only to serve as the page the manager's calls
 * take. Results are read from the EventBus: each list or purchase event appends a word to events,
 * so the order and count of replies can be compared as one string. The balance is read from the
 * store.
 */
package com.bratetix.commonapp.module.zuojia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.cache.zuojia.ZuoJiaCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.CommentSettingActivity;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.stubserver.HostRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Mounts through ZuoJiaManager against the server stand-in: the list, and buying from the balance. */
@RunWith(RobolectricTestRunner.class)
public class ZuoJiaManagerTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    /**
     * Filled in arrival order. Tests compare its toString, such as [list, bought].
     */
    private final List<Object> events = new ArrayList<>();
    private ZuoJiaManager manager;
    private BaseActivity page;

    @Before
    public void setUp() throws Exception {
        // The screen serves only as the BaseActivity that requestHorseList and buyHorse take.
        hands.open(new Intent(RuntimeEnvironment.getApplication(), CommentSettingActivity.class));
        page = (BaseActivity) hands.current();
        manager = new ZuoJiaManager(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNotify(ZuoJiaNotifyData e) {
        events.add("list");
    }

    @Subscribe
    public void onBought(ZuoJiaBuyResult e) {
        events.add("bought");
    }

    private String balance() {
        return host.server.store.findUser("id", "10001").get("balance").getAsString();
    }

    @Test
    public void theListIsCachedAndAMountIsPaidFromTheBalance() throws Exception {
        manager.requestHorseList(page);
        hands.settle();
        assertEquals("[list]", events.toString());
        // The list reply is expected to be cached, so the first horse of ZuoJiaCache's first entry
        // reads Scooter.
        assertEquals("Scooter", ZuoJiaCache.getCache(RuntimeEnvironment.getApplication()).get(0).horses.get(0).name);

        // Buys horse 1 with an empty first argument. The balance goes from 100, as seen in the
        // next test, to 50.
        manager.buyHorse(page, "", "1");
        hands.settle();
        assertEquals("[list, bought]", events.toString());
        assertEquals("50", balance());
    }

    @Test
    public void aMountDearerThanTheBalanceIsNotBought() throws Exception {
        // Horse 2 costs more than the balance of 100, so no event is posted and the balance stays
        // 100.
        manager.buyHorse(page, "", "2");
        hands.settle();
        assertEquals("[]", events.toString());
        assertEquals("100", balance());
    }
}

/*
 * Drives HotListHelper directly, with user 10001 signed in through the TestHost rule, and records
 * its EventBus posts as strings. Each LiangHaoListData becomes its numbers joined by spaces, and
 * each LiangHaoBuyResult becomes "bought". setUp opens CommentSettingActivity only to have a
 * BaseActivity to pass to buy, then registers this object on the default EventBus; tearDown
 * unregisters it. Every call is settled before the next, so the events appear in call order.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.dynamic.activity.publish.CommentSettingActivity;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.LiangHaoBuyResult;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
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

/** Pretty numbers through HotListHelper against the server stand-in: the list, and buying from the balance. */
@RunWith(RobolectricTestRunner.class)
public class HotListHelperTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    /**
     * Posted events in the order received, compared as one string at the end.
     */
    private final List<String> events = new ArrayList<>();
    private HotListHelper helper;
    private BaseActivity page;

    @Before
    public void setUp() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), CommentSettingActivity.class));
        page = (BaseActivity) hands.current();
        helper = new HotListHelper(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onList(LiangHaoListData e) {
        StringBuilder s = new StringBuilder();
        for (LianghaoItem item : e.list) {
            s.append(item.haoma).append(' ');
        }
        events.add(s.toString().trim());
    }

    @Subscribe
    public void onBought(LiangHaoBuyResult e) {
        events.add("bought");
    }

    private String balance() {
        return host.server.store.findUser("id", "10001").get("balance").getAsString();
    }

    @Test
    public void aBoughtNumberIsPaidAndLeavesTheSale() throws Exception {
        helper.loadList(0, 10, null, null, "desc", null);
        hands.settle();
        // Two buys in a row, yet the expected events hold one "bought" between the lists, so one
        // of the two calls posts no result.
        helper.buy(page, "", "2");
        hands.settle();
        helper.buy(page, "", "3");
        hands.settle();
        // The second listing lacks 666666, the number that was bought.
        helper.loadList(0, 10, null, null, "asc", null);
        hands.settle();
        assertEquals("[99999 8888 666666, bought, 8888 99999]", events.toString());
        // The balance is read straight from the store after both buys.
        assertEquals("40", balance());
    }
}

package com.bratetix.commonapp.module.shop.fragment.lianghao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.CommentSettingActivity;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.LiangHaoBuyResult;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Pretty numbers through HotListHelper against the server stand-in: the list, and buying from the balance. */
@RunWith(RobolectricTestRunner.class)
public class HotListHelperTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private final List<String> events = new ArrayList<>();
    private HotListHelper helper;
    private BaseActivity page;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        hands.open(new Intent(RuntimeEnvironment.getApplication(), CommentSettingActivity.class));
        page = (BaseActivity) hands.current();
        helper = new HotListHelper(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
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
        return server.store.findUser("id", "10001").get("balance").getAsString();
    }

    @Test
    public void aBoughtNumberIsPaidAndLeavesTheSale() throws Exception {
        helper.loadList(0, 10, null, null, "desc", null);
        hands.settle();
        helper.buy(page, "", "2");
        hands.settle();
        helper.buy(page, "", "3");
        hands.settle();
        helper.loadList(0, 10, null, null, "asc", null);
        hands.settle();
        assertEquals("[99999 8888 666666, bought, 8888 99999]", events.toString());
        assertEquals("40", balance());
    }
}

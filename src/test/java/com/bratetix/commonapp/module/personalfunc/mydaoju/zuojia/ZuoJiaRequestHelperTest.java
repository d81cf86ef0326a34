/*
 * Calls ZuoJiaRequestHelper directly against a StubServer, as user 10001. Results arrive as
 * EventBus events, and this class subscribes to them. onList and onActive log each event as a
 * string in events, so the final assertion checks both the contents and their order. A
 * CommentSettingActivity is opened to have a BaseActivity to pass to buying and activating. The
 * class is registered after setup and unregistered in tearDown, so later tests receive none of its
 * events.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.CommentSettingActivity;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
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

/** My mounts through ZuoJiaRequestHelper against the server stand-in: a bought mount is listed and put in use. */
@RunWith(RobolectricTestRunner.class)
public class ZuoJiaRequestHelperTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    /**
     * Event strings in the order they arrived.
     */
    private final List<String> events = new ArrayList<>();
    private ZuoJiaRequestHelper manager;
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
        manager = new ZuoJiaRequestHelper(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onList(MyZuoJiaListData e) {
        StringBuilder b = new StringBuilder("list");
        for (MyHorseItem item : e.list) {
            b.append(' ').append(item.horse.name).append(item.active == 1 ? " in use" : "");
        }
        events.add(b.toString());
    }

    @Subscribe
    public void onActive(ActiveZuoJiaData e) {
        events.add("active " + e.zuojiaid);
    }

    @Test
    public void aBoughtMountIsListedAndPutInUse() throws Exception {
        // Each call is settled before the next, so its event is logged before the next call's and
        // the order is fixed.
        manager.requestMyHorses();
        hands.settle();
        manager.buyHorse(page, "1");
        hands.settle();
        manager.activateHorse(page, "1");
        hands.settle();
        manager.requestMyHorses();
        hands.settle();
        // The sequence is: empty list, Scooter after buying, activation of mount 1, then Scooter
        // in use.
        assertEquals("[list, list Scooter, active 1, list Scooter in use]", events.toString());
        // Reads the server's record, where buying left user 10001 with 50 coins.
        assertEquals("50", server.store.findUser("id", "10001").get("balance").getAsString());
    }
}

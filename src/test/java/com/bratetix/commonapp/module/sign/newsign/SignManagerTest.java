/*
 * Drives SignManager directly against a StubServer and records what it posts on the EventBus.
 * setUp signs in user 10001 and opens a BaseActivity to pass to signIn. It then registers this
 * test as a subscriber, and tearDown unregisters it. The test queries, signs twice and queries
 * again. One event list checks both the order of events and that the second sign-in posted
 * nothing.
 */
package com.bratetix.commonapp.module.sign.newsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.CommentSettingActivity;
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

/** Daily sign-in through SignManager against the server stand-in: once a day, the second refused. */
@RunWith(RobolectricTestRunner.class)
public class SignManagerTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    /**
     * Events are recorded as short strings in the order they arrive, so one toString comparison
     * checks both order and content.
     */
    private final List<String> events = new ArrayList<>();
    private SignManager manager;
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
        // The opened screen is taken as the BaseActivity that signIn needs.
        hands.open(new Intent(RuntimeEnvironment.getApplication(), CommentSettingActivity.class));
        page = (BaseActivity) hands.current();
        manager = new SignManager(RuntimeEnvironment.getApplication());
        // Registration is undone in tearDown, so later tests don't feed this list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onSign(SignData e) {
        events.add("signed");
    }

    @Subscribe
    public void onInfo(CheckSignData e) {
        events.add("today " + e.signResponse.today + " streak " + e.signResponse.leiji);
    }

    @Test
    public void aUserSignsInOnceADayAndIsRewarded() throws Exception {
        // Expected sequence: the first query reports today 0 and streak 0, the first sign posts
        // "signed", and the second sign posts nothing. The last query then reports today 1 and
        // streak 1. Four calls therefore produce three events.
        manager.querySignInfo();
        hands.settle();
        manager.signIn(page);
        hands.settle();
        manager.signIn(page);
        hands.settle();
        manager.querySignInfo();
        hands.settle();
        assertEquals("[today 0 streak 0, signed, today 1 streak 1]", events.toString());
        // The balance reflects one reward only, because the refused second sign-in credited
        // nothing.
        assertEquals("110", server.store.findUser("id", "10001").get("balance").getAsString());
        // The manager keeps the last queried state in signData, which now marks today as signed.
        assertTrue(manager.signData.isSignToday);
    }
}

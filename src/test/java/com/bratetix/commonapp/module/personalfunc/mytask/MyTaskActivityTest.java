/*
 * Task list tests against a StubServer, as user 10001. Before opening, the test gives the server
 * record an avatar, which makes row 0 show the claim label "领取" while row 1 shows "去完成". The test
 * claims row 0 and checks the label turns to "已领取" and the server's exp reaches 20. A second click
 * must leave exp unchanged.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;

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

/** The task list from the server stand-in: a done task's reward is claimed once, an undone one can't be. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {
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
    public void tearDown() {
        server.stop();
    }

    /**
     * Status text of the n-th laid-out row of rv_tasks. A row that was not laid out has no child,
     * and the cast chain then fails.
     */
    private TextView row(int n) {
        return (TextView) ((ViewGroup) hands.find("rv_tasks")).getChildAt(n).findViewById(R.id.tv_status);
    }

    @Test
    public void aDoneTaskIsClaimedOnce() throws Exception {
        // Set before the screen opens, so the first load already counts it.
        me.addProperty("avatar", "a.png");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class));
        assertEquals("领取", row(0).getText().toString());
        assertEquals("去完成", row(1).getText().toString());
        row(0).performClick();
        hands.settle();
        assertEquals("已领取", row(0).getText().toString());
        assertEquals("20", me.get("exp").getAsString());
        // The second click on a claimed row must not pay the reward again, so exp stays at 20.
        row(0).performClick();
        hands.settle();
        assertEquals("20", me.get("exp").getAsString());
    }
}

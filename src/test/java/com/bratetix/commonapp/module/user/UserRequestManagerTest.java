/*
 * Drives UserRequestManager against a StubServer for following, unfollowing and saving the
 * profile. setUp signs in the "demo" user by giving its token to HttpHelper, without touching
 * UserCache. It registers this test for FollowUserData and NotifyUserData events and builds a
 * BankChooseActivity to pass to the manager calls. Each test settles until the expected events
 * arrive. It then checks both the posted events and the server's store.
 */
package com.bratetix.commonapp.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.identy.BankChooseActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
public class UserRequestManagerTest {
    private StubServer server;
    /**
     * Follow results are kept in arrival order, so index 0 is the follow and index 1 the unfollow.
     */
    private final ArrayList<FollowUserData> events = new ArrayList<>();
    private final ArrayList<NotifyUserData> notified = new ArrayList<>();
    private UserRequestManager manager;
    private BankChooseActivity activity;

    @Subscribe
    public void onFollow(FollowUserData data) {
        events.add(data);
    }

    @Subscribe
    public void onUserInfo(NotifyUserData data) {
        notified.add(data);
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        // The follow assertions expect this user's id to be 10001.
        JsonObject me = server.store.findUser("username", "demo");
        HttpHelper.getInstance(App.i()).setToken(server.store.issueToken(me));
        EventBus.getDefault().register(this);
        manager = new UserRequestManager(App.i());
        // Robolectric takes the activity through its full setup lifecycle, so it is a live screen
        // the manager calls can use.
        activity = Robolectric.buildActivity(BankChooseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Settles up to 20 times and stops early once count events have arrived. If they never arrive,
     * the size assertion that follows fails.
     */
    private void waitFor(int count) throws InterruptedException {
        HostRunner hands = new HostRunner();
        for (int i = 0; i < 20 && events.size() < count; i++) {
            hands.settle();
        }
    }

    /**
     * Scans the store's follows array for a record with both ids. It returns true on the first
     * match and false when the array is empty or has no match.
     */
    private boolean follows(String userid, String touserid) {
        for (JsonElement e : server.store.get("follows").getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userid").getAsString().equals(userid) && f.get("touserid").getAsString().equals(touserid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followThenUnfollowIsKeptByTheServer() throws Exception {
        manager.followUser(activity, "20005");
        waitFor(1);
        assertEquals(1, events.size());
        // isfollow reads "1" after following and "0" after unfollowing.
        assertEquals("1", events.get(0).isfollow);
        assertTrue(follows("10001", "20005"));
        manager.unfollowUser(activity, "20005");
        waitFor(2);
        assertEquals(2, events.size());
        assertEquals("0", events.get(1).isfollow);
        // Unfollowing removes the pair from the store as well as posting the event.
        assertTrue(!follows("10001", "20005"));
    }

    @Test
    public void savedProfileIsKeptByTheServerAndCached() throws Exception {
        UserSaveParams params = new UserSaveParams();
        params.nickname = "小明";
        params.height = "175";
        params.job = "设计师";
        manager.saveUserInfo(activity, params);
        HostRunner hands = new HostRunner();
        // The wait is on notified here, since saving the profile posts NotifyUserData rather than
        // FollowUserData.
        for (int i = 0; i < 20 && notified.isEmpty(); i++) {
            hands.settle();
        }
        JsonObject me = server.store.findUser("username", "demo");
        assertEquals("小明", me.get("nickname").getAsString());
        // The height is stored under the key shengao on the server, while nickname keeps its own
        // name.
        assertEquals("175", me.get("shengao").getAsString());
        assertEquals(1, notified.size());
        // The event carries the updated user cache, so the saved values show there too.
        assertEquals("小明", notified.get(0).userCache.nickname);
        assertEquals("设计师", notified.get(0).userCache.job);
    }
}

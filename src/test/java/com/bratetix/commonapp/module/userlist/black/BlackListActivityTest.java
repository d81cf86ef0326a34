/*
 * Tests blocking users, signed in as 10001 against a StubServer proxy whose store record `me`
 * holds the blacklist array. open() starts a screen by its router tag from the application with
 * FLAG_ACTIVITY_NEW_TASK and then settles. Tests act through HostRunner taps and compare me's
 * blacklist JSON. tearDown finishes up to five open screens, marks the cache not valid and stops
 * the server.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The black list: a user blocked from their profile's more menu is listed, and taken off again from the list. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    private StubServer server;
    private JsonObject me;
    private final HostRunner hands = new HostRunner();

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
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    private void open(String tag, Intent extras) throws Exception {
        // addFlags changes the given intent and returns it, so the caller's extras go along with
        // the flag.
        ActivityRouter.getActivity(tag).open(RuntimeEnvironment.getApplication(), extras.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        hands.settle();
    }

    @Test
    public void aUserBlockedFromTheirProfileIsListedAndCanBeTakenOff() throws Exception {
        open(ActivityRouter.userInfoActivity, new Intent().putExtra("USERID", "10003"));
        hands.tap("iv_more");
        hands.settle();
        hands.tap("tv_black");
        hands.settle();
        // The blacklist holds the blocked id as a JSON array of strings.
        assertEquals("[\"10003\"]", me.get("blacklist").toString());
        // The profile is closed before the list opens, so hands.current() below is checked against
        // the list screen.
        hands.current().finish();
        hands.settle();

        open(ActivityRouter.blacklistActivity, new Intent());
        assertEquals(BlackListActivity.class, hands.current().getClass());
        // The one blocked user is 10003, whose name the row shows.
        assertEquals("Mona", ((TextView) hands.find("tv_name")).getText().toString());
        hands.tap("iv_status");
        hands.settle();
        assertEquals("[]", me.get("blacklist").toString());
    }

    @Test
    public void twoUsersTakenOffQuicklyAreBothGoneFromTheList() throws Exception {
        // Two users are blocked from the start, set directly in the store.
        me.add("blacklist", new Gson().toJsonTree(new String[]{"10002", "10003"}));
        open(ActivityRouter.blacklistActivity, new Intent());
        hands.shown("iv_status", 0).performClick(); // Lily, then Mona before Lily's answer
        hands.shown("iv_status", 1).performClick();
        // One settle covers both requests. Both ids gone, and the first row no longer on screen,
        // means each answer removes its own row.
        hands.settle();
        assertEquals("[]", me.get("blacklist").toString());
        assertFalse(hands.screen(), hands.screen().contains("Lily"));
    }

    @Test
    public void blockingMyselfIsRefused() throws Exception {
        // Opens my own profile, user 10001.
        open(ActivityRouter.userInfoActivity, new Intent().putExtra("USERID", "10001"));
        hands.tap("iv_more");
        hands.settle();
        hands.tap("tv_black");
        hands.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.black_self_tip), ShadowToast.getTextOfLatestToast());
        // Passes when the field is absent or empty.
        assertFalse(me.has("blacklist") && me.getAsJsonArray("blacklist").size() > 0);
    }
}

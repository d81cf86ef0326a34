/*
 * Drives the friend list screen end to end under Robolectric. Each test signs in as user 10001
 * against a StubServer, reaches FriendListActivity through the personal tab, then checks what the
 * screen shows and what the server's store holds. HostRunner does the taps and typing, and settle
 * is called after each action so that queued work and replies land before a check. The store is
 * read and written directly, both to seed data before a screen loads and to confirm the changes a
 * tap sent.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import lib.viewpager.banner.ConvenientBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My follows and fans, opened from my page: the lists, searching my people, following a fan back. */
@RunWith(RobolectricTestRunner.class)
public class FriendListActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        // A new server is started for every test, so each test sees its own store. useAsProxy is
        // called before any screen is opened.
        server = StubServer.start();
        server.useAsProxy();
        // The cached user and HttpHelper both get the same token, issued by the store for user
        // 10001, so the cache's id and the requests' token name the same account.
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        // The loop stops once no screen is current, or after five rounds, whichever comes first.
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        // isValied is set false and saved before the server stops, so the cached user that this
        // test set up does not carry over as it was into the next test.
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    /**
     * Starts from a plain Activity and launches the main screen's route. It then opens the intent
     * that start recorded, taps the given view (focusLL for follows, fansLL for fans) and settles.
     * It fails at once if the tap did not land on FriendListActivity.
     */
    private void openMyPage(String list) throws InterruptedException {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getActivity("MAINDACTIVITY").start(start, null); // the bottom bar's personal tab
        hands.open(shadowOf(start).getNextStartedActivity());
        hands.tap(list);
        hands.settle();
        assertTrue(hands.current() instanceof FriendListActivity);
    }

    /** What the search results (over the lists) show. */
    private String results() {
        String screen = hands.screen();
        // Everything before #framelayout in the screen dump is cut off, so names in the lists
        // above it do not count. If the marker is missing, indexOf gives -1 and substring throws.
        return screen.substring(screen.indexOf("#framelayout"));
    }

    @Test
    public void myFollowsAreListedAndTheSearchFindsOnlyMyPeople() throws Exception {
        openMyPage("focusLL");
        // The screen text is passed as the message, so a failure prints what was shown.
        assertTrue(hands.screen(), hands.screen().contains("Lily"));
        // A lower-case part of the name is enough for the check to expect Lily in the results.
        hands.type("et_search", "li");
        hands.settle();
        assertTrue(results(), results().contains("Lily"));
        hands.type("et_search", "mona"); // a user, but none of mine
        hands.settle();
        // Mona must be absent only from the results part; she may still appear elsewhere on the
        // screen.
        assertFalse(results(), results().contains("Mona"));
    }

    @Test
    public void aSwipeFromMyFansBeforeAnySearchShowsMyFollows() throws Exception {
        openMyPage("fansLL");
        ((ConvenientBanner) hands.shown("cb_banner", 0)).getViewPager().setCurrentItem(1); // a swipe to the follows page
        // The swipe is made on the banner's view pager directly rather than by a gesture, and is
        // then settled so the follows page can load.
        hands.settle();
        // The screen must still be FriendListActivity after the swipe, with no search typed first.
        assertTrue(hands.screen(), hands.current() instanceof FriendListActivity);
        assertTrue(hands.screen(), hands.screen().contains("Lily"));
    }

    @Test
    public void aFanIsFollowedBackFromMyFans() throws Exception {
        // A follow from 10003 to 10001 is added to the store before the screen opens, which makes
        // 10003 one of my fans.
        JsonObject fan = new JsonObject();
        fan.addProperty("userid", "10003");
        fan.addProperty("touserid", "10001");
        ((JsonArray) server.store.get("follows")).add(fan);
        openMyPage("fansLL");
        assertTrue(hands.screen(), hands.screen().contains("Mona"));
        // iv_status on the fan's row is the follow-back control.
        hands.tap("iv_status");
        hands.settle();
        // The reverse follow, 10001 to 10003, must now be in the store's follows. Only the opening
        // of the JSON object is matched, so extra fields after touserid do not matter.
        assertTrue(server.store.get("follows").toString(), server.store.get("follows").toString().contains("{\"userid\":\"10001\",\"touserid\":\"10003\""));
    }
}

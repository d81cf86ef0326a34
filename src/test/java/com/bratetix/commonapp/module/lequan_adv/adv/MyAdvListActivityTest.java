/*
 * Signs in user 10001 the same way as the home test, opens the user's ad list through
 * ActivityRouter, and taps an ad's manage control. The list must show both ads by title. The
 * manage screen must be MyAdManageActivity, showing the first ad's title in 《 》 and its date
 * range. tearDown finishes the stacked screens, marks the cached user invalid and stops the
 * server.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import android.app.Activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.lequan_adv.adv.manage.MyAdManageActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My paid ads: the list, and one ad's manage screen with its title and days. */
@RunWith(RobolectricTestRunner.class)
public class MyAdvListActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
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
        // Marks the cached user invalid so later tests do not start signed in.
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    @Test
    public void myAdsAreListedAndOneOpensToManage() throws Exception {
        // A bare activity that only catches the router's intent, which hands.open then launches
        // for real.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getActivity("MYADLISTACTIVITY").start(start, null);
        hands.open(shadowOf(start).getNextStartedActivity());
        String screen = hands.screen();
        assertTrue(screen, screen.contains("Evening songs") && screen.contains("Dance hour"));
        // The manage screen below belongs to the "Evening songs" ad, so this tap must land on that
        // ad's control.
        hands.tap("tv_manage");
        hands.settle();
        screen = hands.screen();
        assertTrue(screen, hands.current() instanceof MyAdManageActivity);
        // Both strings are checked on the whole screen text, so their placement within it is not
        // tested.
        assertTrue(screen, screen.contains("《Evening songs》") && screen.contains("From 2026-12-14 to 2026-12-21"));
    }
}

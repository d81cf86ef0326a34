/*
 * Opens the skill main screen through ActivityRouter's tag and checks its type strip against the
 * StubServer's skill types. The tests then tap through to a type's user list and to one user's
 * skill detail. Only the second test signs in, as user 10001. tearDown closes open screens, clears
 * isValied in the cached user and stops the server, so the next test starts signed out.
 */
package com.bratetix.commonapp.module.skilluser;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.skilluser.types.SkillTypeUsersActivity;
import com.bratetix.commonapp.module.user.skill.UserSkillDetailActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The skill main screen: its type strip from the server stand-in's skill types; a type opens its users. */
@RunWith(RobolectricTestRunner.class)
public class SkillUserMainActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        // Marking the cache invalid and saving it keeps one test's sign-in from carrying into the
        // next.
        UserCache self = UserCache.getInstance().getCache();
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    @Test
    public void theTypeStripShowsTheSkillTypesAndOpensATypesUsers() throws Exception {
        // The router opens from the application context. Android requires FLAG_ACTIVITY_NEW_TASK
        // when an activity is started from a context that is not an activity.
        Intent extras = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(ActivityRouter.skillUserMainActivity).open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
        assertEquals(SkillUserMainActivity.class, hands.current().getClass());
        // The index picks the nth tv_name on screen: index 0 is the first type and index 2 is the
        // third.
        assertEquals("唱歌", ((TextView) hands.find("tv_name", 0)).getText().toString());
        assertEquals("聊天", ((TextView) hands.find("tv_name", 2)).getText().toString());

        // Tapping a type opens its users, and the test expects Lily first in that list.
        hands.tap("tv_name");
        hands.settle();
        assertEquals(SkillTypeUsersActivity.class, hands.current().getClass());
        assertEquals("Lily", ((TextView) hands.find("tv_nick", 0)).getText().toString());
    }

    @Test
    public void aSkillUsersRowOpensTheirSkillDetail() throws Exception {
        // Same sign-in steps as the other test files: issue a token, cache it and give it to
        // HttpHelper.
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        Intent extras = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(ActivityRouter.skillUserMainActivity).open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
        hands.tap("tv_nick");
        hands.settle();
        assertEquals(UserSkillDetailActivity.class, hands.current().getClass());
        assertEquals("Lily", ((TextView) hands.find("tv_username")).getText().toString());
        assertEquals("唱歌", ((TextView) hands.find("tv_skillname")).getText().toString());
        // Lily's price for this skill reads 20, as it does in the skill type list.
        assertEquals("20", ((TextView) hands.find("tv_price")).getText().toString());
    }
}

/*
 * Checks the my-skills screen for two signed-in users against a StubServer: 10002 has a skill
 * whose price can be edited, and 10001 is refused a new skill for lack of a verified identity.
 * openMySkillsAs does the sign-in inside each test, because the user differs, and then opens the
 * screen through ActivityRouter. The tests read the outcome from the screens and toasts, and from
 * the user's record in the server's store.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.skill.mineedit.edit.SkillOtherEditActivity;
import com.bratetix.commonapp.router.ActivityRouter;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** My skills: an approved skill's price is changed and kept by the server; a new skill needs a verified identity. */
@RunWith(RobolectricTestRunner.class)
public class MySkillListActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        // No user is signed in here; that waits for openMySkillsAs, which each test calls with its
        // own user.
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        // The loop stops once no screen is current, or after five rounds.
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    /**
     * The token is issued for the same id that goes into the cache, and it is set on HttpHelper
     * before opening, so the screen's first request is made as that user. FLAG_ACTIVITY_NEW_TASK
     * is added because the start comes from the application context, not from an activity.
     */
    private void openMySkillsAs(String userid) throws Exception {
        UserCache self = UserCache.getInstance().getCache();
        self.userid = userid;
        self.token = server.store.issueToken(server.store.findUser("id", userid));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        Intent extras = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(ActivityRouter.mySkillListActivity).open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
        assertEquals(MySkillListActivity.class, hands.current().getClass());
    }

    @Test
    public void anApprovedSkillsNewPriceIsKeptByTheServer() throws Exception {
        openMySkillsAs("10002");
        // Row 0's tv_skill for 10002 must show the seeded skill name.
        assertEquals("唱歌", ((TextView) hands.find("tv_skill", 0)).getText().toString());

        hands.tap("tv_skill");
        hands.settle();
        assertEquals(SkillOtherEditActivity.class, hands.current().getClass());
        // 35 replaces the seeded price, which the empty-price test shows to be 20.
        hands.type("et_balance", "35");
        hands.tap("tv_save");
        hands.settle();
        // The first skill in the user's record must now hold the new price as a string, with a
        // skill_type of 1.
        JsonObject skill = server.store.findUser("id", "10002").getAsJsonArray("skills").get(0).getAsJsonObject();
        assertEquals("35", skill.get("price").getAsString());
        assertEquals("1", skill.get("skill_type").getAsString());
    }

    @Test
    public void aNewSkillWithoutAVerifiedIdentityIsRefused() throws Exception {
        openMySkillsAs("10001");
        assertEquals("唱歌", ((TextView) hands.find("tv_skill", 1)).getText().toString()); // after the "no skill yet" row

        // tv_skill itself may have no click listener, so the walk goes up through its parents to
        // the first view that has one and clicks that. If none has one, the walk ends in an
        // exception.
        View row = hands.find("tv_skill", 1);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        hands.settle();
        // The refusal shows as staying on the list screen together with the default_iden_no toast.
        assertEquals(MySkillListActivity.class, hands.current().getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_iden_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPriceIsRefused() throws Exception {
        openMySkillsAs("10002");
        hands.tap("tv_skill");
        hands.settle();
        // The empty price must be stopped on the edit screen with the skill_edit_detail_price_txt
        // toast, and the store must keep the seeded 20.
        hands.type("et_balance", "");
        hands.tap("tv_save");
        hands.settle();
        assertEquals(SkillOtherEditActivity.class, hands.current().getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.skill_edit_detail_price_txt), ShadowToast.getTextOfLatestToast());
        assertEquals("20", server.store.findUser("id", "10002").getAsJsonArray("skills").get(0).getAsJsonObject().get("price").getAsString());
    }
}

/*
 * Signs in as user 10001 with a token from StubServer's store and builds a User from the second
 * user in the store. It opens the judge screen the way a finished call does: through
 * ActivityRouter from a plain activity, then taking the intent that activity started and opening
 * it in HostRunner. After the third star is tapped and the form submitted, the partner's own
 * JsonObject in the store should hold the score. The success toast should also show.
 */
package com.bratetix.commonapp.module.oto;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.oto.judge.OtoJudgeActivity;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Judging a one-to-one call afterwards: the stars given reach the server stand-in as the partner's score. */
@RunWith(RobolectricTestRunner.class)
public class OtoJudgeTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        JsonObject me = server.store.findUser("id", "10001");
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

    @Test
    public void threeStarsForTheCallPartnerAreStoredAsTheirScore() throws Exception {
        // The second seeded user. The same JsonObject is read again at the end, so whatever the
        // server writes into it is visible there.
        JsonObject partner = server.store.users().get(1).getAsJsonObject();
        User remote = new User();
        remote.id = partner.get("id").getAsString();
        remote.nickname = partner.get("nickname").getAsString();
        Intent data = new Intent();
        data.putExtra("USERINFO", remote);
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        // The router key is used as written. Robolectric records the intent started from the call
        // activity instead of launching it.
        ActivityRouter.getActivity("OTOJUDEGACTIVITY").open(call, data);
        // getNextStartedActivity returns that recorded intent, which HostRunner then opens as the
        // current screen.
        hands.open(org.robolectric.Shadows.shadowOf(call).getNextStartedActivity());
        assertTrue(hands.screen(), hands.current() instanceof OtoJudgeActivity);
        assertTrue(hands.screen(), hands.screen().contains(remote.nickname));

        hands.tap("iv_star3");
        hands.tap("tv_submit");
        // Gives the submit request time on the network before settle drains the main looper.
        Thread.sleep(300);
        hands.settle();
        // Three stars are stored as the string "3.0".
        assertEquals("3.0", partner.get("onetoone_score").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.OTO_tip_5), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Withdrawal tests against a StubServer, with 500 points set as the server's "ticket" and the
 * cached point. The main test submits 200 with no identity check and expects a refusal toast and
 * no change. It then sets person_verify and a "wx" entry in oauths on the server record and
 * submits again. The points drop to 300 and one withdrawal is stored. The record is then reached
 * from the income page. Other tests check that an over-long amount is cut to 500 and that the
 * income page shows points and rules.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord.TixianRecordActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing points on the withdrawal screen: refused without an identity check, then taken from my points and listed in my withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawHelperTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
        me.addProperty("ticket", "500");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        // The same 500 in the cache as on the server, so the screen and the server agree on the
        // limit.
        self.point = "500";
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus: left open, it takes later tests' events
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void withdrawalNeedsIdentityThenTakesThePoints() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), UserTiXianActivity.class));
        hands.type("et_rmb", "200");
        hands.tap("tv_submit");
        hands.settle();
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        // If the refusal opened another screen, it is closed so the submit button below belongs to
        // the form again.
        if (!(hands.current() instanceof UserTiXianActivity)) { // the identity check's screen, where it is in the build
            hands.current().finish();
            hands.settle();
        }
        // A refused request must leave the server's points as they were.
        assertEquals("500", me.get("ticket").getAsString());

        // With these two fields on the server record, the same submit goes through, as the next
        // checks show.
        me.addProperty("person_verify", "3");
        me.add("oauths", new JsonParser().parse("[{\"type\":\"wx\"}]"));
        hands.tap("tv_submit");
        hands.settle();
        // 500 − 200 = 300.
        assertEquals("300", me.get("ticket").getAsString());
        // Exactly one withdrawal is stored for the one accepted request.
        assertEquals(1, me.getAsJsonArray("withdrawals").size());
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        hands.current().finish(); // the records from my income page
        hands.settle();
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyShouYiActivity.class));
        hands.tap("tv_withdrawrecord");
        hands.settle();
        // The record screen must be reached from the income page, and its first row must show the
        // 200 withdrawn.
        assertEquals(TixianRecordActivity.class, hands.current().getClass());
        assertEquals("200", ((TextView) hands.find("tv_shell")).getText().toString());
    }

    /** An amount typed with more digits than an int holds is cut to my points. */
    @Test
    public void aLongAmountIsCutToMyPoints() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), UserTiXianActivity.class));
        // 10000000000 is larger than the int maximum of 2147483647, and the field ends up at the
        // 500 points held.
        hands.type("et_rmb", "10000000000");
        hands.settle();
        assertEquals("500", ((TextView) hands.find("et_rmb")).getText().toString());
    }

    /** My income page shows the points the server counts as withdrawable and its withdrawal rules (times a day, min and max). */
    @Test
    public void theIncomePageShowsMyPointsAndTheWithdrawalRules() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyShouYiActivity.class));
        assertEquals("500", ((TextView) hands.find("tv_can_point")).getText().toString());
        // The rule text must read "3 times a day, 100 to 50000 yuan each", as the server sent it.
        assertEquals("每日可提现3次，每次100至50000元", ((TextView) hands.find("tv_tx_tip")).getText().toString());
    }
}

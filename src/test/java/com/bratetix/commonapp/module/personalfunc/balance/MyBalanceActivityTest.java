/*
 * Wallet screen tests against a StubServer, with user 10001's balance set to "100" on both the
 * server record and the cache. The screen therefore shows the same value whichever of the two it
 * reads. The recharge test finds the coins page among the attached fragments and agrees the terms.
 * It then clicks the first tier and taps "aliRL" in PayChooseActivity, then reads the server
 * record in me to confirm the balance was not raised. The diamond test counts that page's tiers.
 * tearDown closes screens before stopping the server.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.fragment.BalanceNFragment;
import com.bratetix.commonapp.module.personalfunc.balance.fragment.DiamondChargeFragment;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My wallet: the balance shows; a recharge tier goes to the pay chooser, and as payment answers unpaid the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    /**
     * The server's own record of user 10001, kept so the test can read what the server stored
     * after the screen acted.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
        // A known starting balance on the server side, so the final equality shows no credit was
        // made.
        me.addProperty("balance", "100");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.balance = "100"; // as signing in leaves it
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
    public void aRechargeStaysUnpaid() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyBalanceActivity.class));
        // If no BalanceNFragment is attached, page stays null and the next lookup throws a
        // NullPointerException. If several match, the loop keeps the last one.
        View page = null; // the coins page
        for (Fragment f : ((FragmentActivity) hands.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof BalanceNFragment) {
                page = f.getView();
            }
        }
        assertEquals("100", ((TextView) page.findViewById(R.id.tv_balance)).getText().toString());
        page.findViewById(R.id.iv_clause_status).performClick(); // the recharge terms agreed
        ((RecyclerView) page.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        hands.settle();
        // The tier click must have moved to the pay chooser, compared by exact class.
        assertEquals(PayChooseActivity.class, hands.current().getClass());
        hands.tap("aliRL");
        hands.settle();
        // The payment stays unpaid, so the server record must still read 100.
        assertEquals("100", me.get("balance").getAsString());
    }

    @Test
    public void theDiamondPageListsItsTiers() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyBalanceActivity.class));
        View page = null; // the diamonds page
        for (Fragment f : ((FragmentActivity) hands.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DiamondChargeFragment) {
                page = f.getView();
            }
        }
        // Finds the diamond page the same way, keeping the last DiamondChargeFragment found.
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount()); // the server's four tiers
    }
}

/*
 * Tests the VIP purchase screen, with the TestHost rule signed in as user 10001 and that user's
 * store record read directly after each purchase. buy() opens BuyVipActivity with a one-month Vip
 * in the "VIP" extra, taps tv_submit and settles once, so each assert sees the server's state
 * after one round.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.BuyVipActivity;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying a VIP month from the balance on the buy screen; without the coins the server refuses it. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    /**
     * The rule's runner, so open, tap and settle act on the rule's app and server.
     */
    private final HostRunner hands = host.hands;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        // The store's live JSON for user 10001. The asserts show a starting balance of 100: 70
        // after a purchase of 30, and still 100 when nothing is charged.
        me = host.server.store.findUser("id", "10001");
    }

    private void buy(String id, String price) throws Exception {
        Vip vip = new Vip();
        vip.id = id;
        vip.name = "VIP";
        vip.price = price;
        vip.aging = "1";
        vip.aging_unit = "month";
        hands.open(new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class).putExtra("VIP", vip));
        hands.tap("tv_submit");
        hands.settle();
    }

    @Test
    public void aVipMonthIsPaidFromTheBalance() throws Exception {
        // 100 - 30 leaves 70. vip_util must be more than 29 days ahead in epoch seconds, that is,
        // now/1000 plus 2,505,600.
        buy("1", "30");
        assertEquals("70", me.get("balance").getAsString());
        assertEquals("1", me.get("viplevel").getAsString());
        assertTrue(Long.parseLong(me.get("vip_util").getAsString()) > System.currentTimeMillis() / 1000 + 29 * 24 * 3600);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // Passes if no screen is current, or the current one is finishing, or it is some other
        // activity: the buy screen is gone after a success.
        assertTrue(hands.current() == null || hands.current().isFinishing() || !(hands.current() instanceof BuyVipActivity));

        // 300 against the 70 left is refused, so the balance stays 70 and the server's message
        // shows as a toast.
        buy("2", "300");
        assertEquals("70", me.get("balance").getAsString());
        assertEquals("Your balance is not enough", ShadowToast.getTextOfLatestToast());
    }

    /** A number looked up and then edited is not bought for under the name found for the first one. */
    @Test
    public void anEditedNumberNeedsItsOwnLookup() throws Exception {
        Vip vip = new Vip();
        vip.id = "1";
        vip.name = "VIP";
        vip.price = "30";
        vip.aging = "1";
        vip.aging_unit = "month";
        hands.open(new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class).putExtra("VIP", vip));
        // otherLL opens the entry for another user's number; otherokLL looks that number up and
        // fills tv_nick.
        hands.tap("otherLL");
        hands.type("et_usernumber", "10002");
        hands.tap("otherokLL");
        hands.settle();
        assertEquals("Lily", ((TextView) hands.find("tv_nick")).getText().toString());
        // The number is changed after the lookup and submitted without a new lookup; a balance
        // still at 100 means nothing was charged.
        hands.type("et_usernumber", "10003");
        hands.tap("tv_submit");
        hands.settle();
        assertEquals("100", me.get("balance").getAsString());
    }
}

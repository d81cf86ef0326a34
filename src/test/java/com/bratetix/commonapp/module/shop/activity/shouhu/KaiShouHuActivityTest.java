/*
 * Buys a guard for the anchor with number 880001 from KaiShouHuActivity as user 10001, whose
 * balance setUp resets to 200 in the store before each test. The first test picks the jianxi
 * option, then checks the charge and the guard saved on anchor 20001. The second test empties the
 * tianshi tier's options and taps open without choosing, which still charges the same price.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Guarding an anchor from the guardian page: the chosen option's price leaves the balance and the anchor keeps the guard. */
@RunWith(RobolectricTestRunner.class)
public class KaiShouHuActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        me = host.server.store.findUser("id", "10001");
        // A known starting balance, so the charge is 200 minus what is left.
        me.addProperty("balance", "200");
    }

    @Test
    public void aGuardIsBoughtForTheAnchor() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), KaiShouHuActivity.class).putExtra("USERNUMBER", "880001"));
        // Chooses the jianxi option before opening.
        hands.tap("tv_jianxi");
        hands.tap("tv_kaitong");
        hands.settle();
        // 200 − 170 = 30, the cost of the option.
        assertEquals("170", me.get("balance").getAsString());
        // The guard is stored as the first entry on user 20001, the anchor behind number 880001.
        JsonObject guard = host.server.store.findUser("id", "20001").getAsJsonArray("guards").get(0).getAsJsonObject();
        assertEquals("10001", guard.get("userid").getAsString());
        assertEquals("jianxi", guard.get("type").getAsString());
    }

    @Test
    public void theTraineeOptionsAreBoughtWhenTheAngelTierHasNone() throws Exception {
        // Empties the tianshi tier's option list in the store before the page loads it.
        host.server.store.get("guards").getAsJsonObject().getAsJsonObject("tianshi").add("data", new JsonArray());
        hands.open(new Intent(RuntimeEnvironment.getApplication(), KaiShouHuActivity.class).putExtra("USERNUMBER", "880001"));
        hands.tap("tv_kaitong");
        hands.settle();
        // The same 30 is taken as for jianxi, though no option was tapped.
        assertEquals("170", me.get("balance").getAsString());
    }
}

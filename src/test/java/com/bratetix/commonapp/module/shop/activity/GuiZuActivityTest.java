/*
 * Buys a GuiZu tier from GuiZuActivity as user 10001, the user the TestHost rule is built with,
 * and reads the results straight from that user's record in the server's store. Each tap on
 * tv_kaitong is settled before the balance is read.
 */
package com.bratetix.commonapp.module.shop.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nobility page opens a tier's first month from the balance; renewing the same tier costs its renewal price. */
@RunWith(RobolectricTestRunner.class)
public class GuiZuActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        me = host.server.store.findUser("id", "10001");
    }

    @Test
    public void aTierIsOpenedThenRenewed() throws Exception {
        // HostRunner opens the screen and later finds views by their id names.
        hands.open(new Intent(RuntimeEnvironment.getApplication(), GuiZuActivity.class));
        hands.tap("tv_kaitong");
        hands.settle();
        // The first tap opens tier 1 and leaves the balance at 80.
        assertEquals("80", me.get("balance").getAsString());
        assertEquals("1", me.get("guizhu").getAsString());
        hands.tap("tv_kaitong");
        hands.settle();
        // The second tap renews the same tier and takes 10 more, so the renewal costs 10.
        assertEquals("70", me.get("balance").getAsString());
    }
}

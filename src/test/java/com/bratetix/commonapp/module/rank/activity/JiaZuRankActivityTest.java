/*
 * Checks that JiaZuRankActivity, opened with CLANID 1, ranks only the anchors of that clan who
 * received gifts. The test gives received amounts to 20002 and 20003, which the comments place in
 * clans 1 and 2, and then searches the screen dump for their quoted nicknames. Aqing gets the
 * larger amount (900 against 300), so Aqing's absence shows that the clan, not the amount, decides
 * who is listed.
 */
package com.bratetix.commonapp.module.rank.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** A clan's rank (from its page): only the clan's anchors who received are ranked. */
@RunWith(RobolectricTestRunner.class)
public class JiaZuRankActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        JsonObject me = host.server.store.findUser("id", "10001");
    }

    @Test
    public void theClanRankListsOnlyItsMembers() throws Exception {
        // received is stored as a string, the way the store's other numeric fields in these tests
        // are written.
        host.server.store.findUser("id", "20002").addProperty("received", "300"); // Momo, clan 1
        host.server.store.findUser("id", "20003").addProperty("received", "900"); // Aqing, clan 2
        hands.open(new Intent(RuntimeEnvironment.getApplication(), JiaZuRankActivity.class).putExtra("CLANID", "1"));
        String screen = hands.screen();
        assertTrue(screen, screen.contains("\"Momo\""));
        assertFalse(screen, screen.contains("\"Aqing\""));
    }
}

/*
 * Signs in user 10001 through the TestHost rule, goes from the clan list into a clan's detail
 * page, and uses the page's status control first to join and then to quit. Each status change is a
 * tap on tv_status followed by a confirming tap on tv_yes, which is what confirmStatus does. The
 * same helper joins or quits depending on the current membership. Membership is checked on the
 * user JsonObject that signIn returns, which carries the server's stored user, so the assertions
 * cover what the server kept and not only what the screen shows.
 */
package com.bratetix.commonapp.module.clan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailActivity;
import com.bratetix.commonapp.module.clan.list.JiaZuListActivity;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the clan list into a clan's page, joining it and quitting it again, as the server stand-in stores it. */
@RunWith(RobolectricTestRunner.class)
public class JiaZuListActivityTest {
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        me = host.signIn("10001");
    }

    private void confirmStatus() throws Exception {
        hands.tap("tv_status");
        hands.settle();
        hands.tap("tv_yes");
        hands.settle();
    }

    @Test
    public void aClanIsJoinedAndQuitFromItsPage() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), JiaZuListActivity.class));
        RecyclerView list = (RecyclerView) hands.find("rv_list");
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        hands.settle();
        assertEquals(JiaZuDetailActivity.class, hands.current().getClass());
        assertEquals("Star Club", ((TextView) hands.find("tv_clanname")).getText().toString());
        // Before joining the count reads 2, and after the first confirm it must read 3, so the
        // page shows the new count once the join request returns.
        assertEquals("2", ((TextView) hands.find("tv_membernum")).getText().toString());

        confirmStatus();
        assertEquals("1", me.get("clanid").getAsString());
        assertEquals("3", ((TextView) hands.find("tv_membernum")).getText().toString());

        confirmStatus();
        // After the second confirm the clanid key is removed from the stored user, not set to an
        // empty value.
        assertFalse(me.has("clanid"));
    }
}

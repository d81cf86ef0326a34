/*
 * Checks the fan card JoinFGHalfActivity for room 880001 and anchor 20001, seen by user 10001
 * after host.signIn. The first opening shows the anchor's nick and the join button, and tapping it
 * opens PayChooseActivity without charging. The test then closes both screens, makes 10001 a fan
 * of the room directly in the server's store, and reopens the card to check the joined state.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An anchor's fan card: joining goes to the pay chooser (billing unpaid: nothing taken); a member sees it joined. */
@RunWith(RobolectricTestRunner.class)
public class JoinFGHalfActivityTest {
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        // signIn returns the signed-in user's store record.
        me = host.signIn("10001");
    }

    /**
     * Both openings use the same room and anchor, so only the fans list differs between them.
     */
    private void openCard() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), JoinFGHalfActivity.class)
                .putExtra("ROOMNUMBER", "880001").putExtra("USERID", "20001"));
    }

    @Test
    public void joiningGoesToThePayChooserAndAMemberSeesItJoined() throws Exception {
        // Read before the tap, so any charge would show up as a change.
        String balance = me.get("balance").getAsString();
        openCard();
        assertEquals("Xiaoyu", ((TextView) hands.find("tv_nick")).getText().toString());
        // Join is visible because 10001 is not yet among the room's fans.
        assertEquals(View.VISIBLE, hands.find("iv_join").getVisibility());
        hands.tap("iv_join");
        hands.settle();
        assertEquals(PayChooseActivity.class, hands.current().getClass());
        // The balance is unchanged: reaching the pay chooser takes nothing.
        assertEquals(balance, me.get("balance").getAsString());
        for (int i = 0; i < 2; i++) { // the pay chooser, then the card
            hands.current().finish();
            hands.settle();
        }

        JsonArray fans = new JsonArray();
        fans.add("10001");
        // Replaces the first room's fans with 10001 alone.
        host.server.store.get("rooms").getAsJsonArray().get(0).getAsJsonObject().add("fans", fans); // room 880001
        openCard();
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        assertEquals(View.INVISIBLE, hands.find("iv_join").getVisibility());
        assertEquals(View.VISIBLE, hands.find("tv_status_on").getVisibility());
    }
}

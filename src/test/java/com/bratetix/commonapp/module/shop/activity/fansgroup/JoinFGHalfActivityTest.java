package com.bratetix.commonapp.module.shop.activity.fansgroup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An anchor's fan card: joining goes to the pay chooser (billing unpaid: nothing taken); a member sees it joined. */
@RunWith(RobolectricTestRunner.class)
public class JoinFGHalfActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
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

    private void openCard() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), JoinFGHalfActivity.class)
                .putExtra("ROOMNUMBER", "880001").putExtra("USERID", "20001"));
    }

    @Test
    public void joiningGoesToThePayChooserAndAMemberSeesItJoined() throws Exception {
        String balance = me.get("balance").getAsString();
        openCard();
        assertEquals("Xiaoyu", ((TextView) hands.find("tv_nick")).getText().toString());
        assertEquals(View.VISIBLE, hands.find("iv_join").getVisibility());
        hands.tap("iv_join");
        hands.settle();
        assertEquals(PayChooseActivity.class, hands.current().getClass());
        assertEquals(balance, me.get("balance").getAsString());
        for (int i = 0; i < 2; i++) { // the pay chooser, then the card
            hands.current().finish();
            hands.settle();
        }

        JsonArray fans = new JsonArray();
        fans.add("10001");
        server.store.get("rooms").getAsJsonArray().get(0).getAsJsonObject().add("fans", fans); // room 880001
        openCard();
        assertEquals(View.INVISIBLE, hands.find("iv_join").getVisibility());
        assertEquals(View.VISIBLE, hands.find("tv_status_on").getVisibility());
    }
}

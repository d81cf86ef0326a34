/*
 * Checks the received-gifts list opened through ActivityRouter with a USERID extra, against a
 * StubServer. The first test reads user 10002's gift rows as stored. The second signs in as 10001
 * and loads the gift list. It sends one rose from 10002's profile and reopens the list to see the
 * count rise. tearDown closes screens, marks the cache invalid and stops the server.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A user's received gifts, opened by the router's tag, summed by gift by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserGiftListActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    /**
     * Opens any router tag for the given user and settles, so the screen's first load is done.
     */
    private void open(String tag, String userid) throws Exception {
        Intent extras = new Intent().putExtra("USERID", userid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(tag).open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
    }

    @Test
    public void theGiftsAUserReceivedShowWithTheirCounts() throws Exception {
        // The gift list is opened by its literal tag string.
        open("USERGIFTLISTACTIVITY", "10002");
        assertEquals(UserGiftListActivity.class, hands.current().getClass());
        RecyclerView list = (RecyclerView) hands.find("rv_list");
        // Two rows, one per kind of gift received, with Rose first at 12.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rose", ((TextView) hands.find("tv_name")).getText().toString());
        assertEquals("12", ((TextView) hands.find("tv_count")).getText().toString());
    }

    @Test
    public void aGiftSentFromAProfileIsCountedForItsReceiver() throws Exception {
        // Sending a gift needs a signed-in sender, here 10001.
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        com.bratetix.commonapp.module.gift.GiftListHelper.queryGiftList(); // the gift panel's gifts, as the main screen loads them
        open(ActivityRouter.userInfoActivity, "10002");
        // Opens the gift panel, selects the rose and sends it. Settling after sending lets the
        // request reach the server.
        hands.tap("sendgiftLL");
        hands.settle();
        hands.tap("room_gift_item"); // the rose
        hands.tap("room_gift_send");
        hands.settle();
        // The profile screen is closed before the list is opened again.
        hands.current().finish();
        hands.settle();

        open("USERGIFTLISTACTIVITY", "10002");
        assertEquals("Rose", ((TextView) hands.find("tv_name")).getText().toString());
        // The 12 roses read in the first test plus the one just sent give 13.
        assertEquals("13", ((TextView) hands.find("tv_count")).getText().toString());
    }
}

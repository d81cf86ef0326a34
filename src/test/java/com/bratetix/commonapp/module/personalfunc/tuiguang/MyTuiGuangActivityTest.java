/*
 * Robolectric tests run the promotion screens against a local stub server, signed in as user
 * 10001. setUp starts the server, routes the app's requests through it, and stores a token that
 * the server issues into both the user cache and the HTTP helper. Each test edits the server's
 * store, or replaces one endpoint, before opening a screen through HostRunner, and then reads the
 * screen's text views by id. tearDown closes whatever screens are left before stopping the server.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord.TuiGuangShouyiRecordActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StartHandlers;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My promotion page counts the users who named me as referrer and my share of what they spent. */
@RunWith(RobolectricTestRunner.class)
public class MyTuiGuangActivityTest {
    private StubServer server;
    /**
     * Drives the screens: open, tap and find work by view id, settle lets pending work run, and
     * current() is the screen on top.
     */
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Set before any screen opens, so that the first requests already reach the stub.
        server.useAsProxy();
        JsonObject me = server.store.findUser("id", "10001");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        // The token comes from the store's own record for 10001, so the stub accepts it as that
        // user.
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        // The HTTP helper keeps its own token, so setting the cache alone would leave requests
        // unsigned.
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        // The bound of five keeps the loop finite even if finish() leaves a screen current.
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus: left open, it takes later tests' events
            hands.current().finish();
            hands.settle();
        }
        // Stopped only after the screens are closed, so none of them is still talking to it.
        server.stop();
    }

    @Test
    public void thePageShowsTheUsersIBrought() throws Exception {
        // The second seeded user is edited before the page opens, so that the page's first load
        // sees the referrer link and the spend.
        JsonObject friend = server.store.users().get(1).getAsJsonObject();
        friend.addProperty("tuijianren", "10001");
        friend.addProperty("spent", "300");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyTuiGuangActivity.class));
        assertEquals("1", ((TextView) hands.find("tv_share_count")).getText().toString());
        // The expected 30 is a tenth of the 300 spent.
        assertEquals("30", ((TextView) hands.find("tv_share_income")).getText().toString());
    }

    /** From the page: the details list each user I brought with my share; share opens the share chooser with my QR link. */
    @Test
    public void detailsListTheUsersAndShareOpensTheChooser() throws Exception {
        JsonObject friend = server.store.users().get(1).getAsJsonObject();
        friend.addProperty("tuijianren", "10001");
        friend.addProperty("spent", "300");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyTuiGuangActivity.class));
        hands.tap("tv_share_count");
        hands.settle();
        // Tapping the count opens the details screen.
        assertEquals(MyTuiGuangDetailActivity.class, hands.current().getClass());
        assertEquals(friend.get("nickname").getAsString(), ((TextView) hands.find("tv_nickname")).getText().toString());
        assertTrue(((TextView) hands.find("tv_share_reword")).getText().toString().contains("30"));
        // Closing the details returns to the promotion page, which owns tv_share.
        hands.current().finish();
        hands.settle();

        hands.tap("tv_share");
        hands.settle();
        assertEquals("ShareChooseActivity", hands.current().getClass().getSimpleName());
        // With a default of 0, a missing MODE extra fails here rather than passing.
        assertEquals(8, hands.current().getIntent().getIntExtra("MODE", 0));
    }

    /** The income records (opened by their route, TUIGUANGRECORDACTIVITY) list a purchase of a user I brought, with my share. */
    @Test
    public void incomeRecordsListAPurchaseOfAUserIBrought() throws Exception {
        JsonObject friend = server.store.users().get(1).getAsJsonObject();
        friend.addProperty("tuijianren", "10001");
        // One purchase of 300, dated now; created_at is in seconds, hence the division of
        // milliseconds by 1000.
        friend.add("spends", new JsonParser().parse("[{\"amount\":300,\"created_at\":" + System.currentTimeMillis() / 1000 + "}]"));
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyTuiGuangActivity.class));
        // Opened by its route key, from the promotion page, with no extras.
        ActivityRouter.getActivity("TUIGUANGRECORDACTIVITY").open(hands.current(), null);
        hands.settle();
        assertEquals(TuiGuangShouyiRecordActivity.class, hands.current().getClass());
        assertEquals(friend.get("nickname").getAsString(), ((TextView) hands.find("tv_nick")).getText().toString());
        // tv_long shows the purchase amount, and tv_num shows the tenth that is my share, so 300
        // gives 30.
        assertEquals("300", ((TextView) hands.find("tv_long")).getText().toString());
        assertEquals("30", ((TextView) hands.find("tv_num")).getText().toString());
    }

    /** Pulled up after a full first page, the details list the next page of users I brought, not the first again. */
    @Test
    public void pullingUpListsTheNextPage() throws Exception {
        // A missing page parameter counts as page 0. Page 0 fills i from 0 to 14 and stops at 15
        // rows, while page 1 starts at 15 and stops at i<16, giving one row.
        server.on("/v4/invite/list", r -> { // 16 users, 15 a page from page 0
            int page = r.param("page").isEmpty() ? 0 : Integer.parseInt(r.param("page"));
            JsonArray data = new JsonArray();
            for (int i = page * 15; i < 16 && data.size() < 15; i++) {
                JsonObject user = new JsonObject();
                user.addProperty("nickname", "Friend " + i);
                user.addProperty("usernumber", String.valueOf(30000 + i));
                // Zero values for the fields each row reads.
                user.addProperty("when", "0");
                user.addProperty("money", "0");
                data.add(user);
            }
            return StartHandlers.ok().add("data", data).build();
        });
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyTuiGuangDetailActivity.class));
        RecyclerView list = (RecyclerView) hands.find("rv_share_record");
        // Index 14 is the last row of the first page.
        list.scrollToPosition(14); // to the end of the first page, then pulled up
        hands.settle();
        View pull = hands.find("pullView");
        long t = SystemClock.uptimeMillis();
        // A synthetic upward drag from y 600 to 100 that shares one down time: a short move, a
        // long move, then release.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 560, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        hands.settle();
        // 15 + 1 = 16; reloading page 0 instead would give 15 or 30.
        assertEquals(16, list.getAdapter().getItemCount());
    }
}

/*
 * Signs in as user 10002 using a token issued by StubServer's store. setUp adds a comment from
 * user 10003 to post 50001 in that store, then opens MessageSingleActivity before each test. The
 * test switches to the notice tab and checks both unread markers. It opens the follower list and
 * the post list in turn, counting the rows shown. Finally it reopens the screen to check that the
 * markers are no longer visible.
 */
package com.bratetix.commonapp.module.message.fragment.mix;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.MessageSingleActivity;
import com.bratetix.commonapp.module.message.fragment.dynamictip.adapter.NoticeListAdapter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message screen's notice tabs: my new follower, and the comment and like on my post, unread until their list is opened. */
@RunWith(RobolectricTestRunner.class)
public class MsgMixFragmentTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10002";
        // The token is also set on HttpHelper below, so the app's requests are made as user 10002.
        self.token = server.store.issueToken(server.store.findUser("id", "10002"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        // Edits the store's posts in place before the screen opens, so the server returns the new
        // comment with the post. Only post 50001 gets it, and its comments array is created first
        // if missing.
        for (JsonElement e : server.store.get("posts").getAsJsonArray()) {
            JsonObject post = e.getAsJsonObject();
            if ("50001".equals(post.get("id").getAsString())) {
                JsonObject comment = new JsonObject();
                comment.addProperty("id", "70002");
                comment.addProperty("user_id", "10003");
                comment.addProperty("content", "Lovely voice");
                if (!post.has("comments")) {
                    post.add("comments", new JsonArray());
                }
                post.getAsJsonArray("comments").add(comment);
            }
        }
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MessageSingleActivity.class));
        hands.settle();
    }

    @After
    public void tearDown() throws Exception {
        hands.current().finish(); // closed, the screen leaves the EventBus
        hands.settle();
        server.stop();
    }

    /** The rows of the notice list on show. */
    private int shownNotices() {
        // No upper bound: each tab has a list with id rv_list. Lists are checked by index until
        // one is both shown and backed by NoticeListAdapter.
        for (int i = 0; ; i++) {
            RecyclerView list = (RecyclerView) hands.find("rv_list", i);
            if (list.isShown() && list.getAdapter() instanceof NoticeListAdapter) {
                return list.getAdapter().getItemCount();
            }
        }
    }

    private void openNoticesTab() throws Exception {
        ((View) hands.find("tv_name", 3).getParent()).performClick();
        hands.settle();
    }

    @Test
    public void theTabsListMyFollowerAndTheCommentAndLikeOnMyPost() throws Exception {
        openNoticesTab();
        assertEquals(View.VISIBLE, hands.find("v_follow_unread").getVisibility());
        assertEquals(View.VISIBLE, hands.find("v_dynamic_unread").getVisibility());
        hands.tap("followLL");
        hands.settle();
        // One row: the single new follower.
        assertEquals(1, shownNotices());

        hands.tap("dynamicLL");
        hands.settle();
        // Two rows, one of them the comment added in setUp, whose text is checked next in the
        // screen dump.
        assertEquals(2, shownNotices());
        String screen = hands.screen();
        assertTrue(screen, screen.contains("Lovely voice"));

        // read, the notices no longer count as unread when the screen opens again
        hands.current().finish();
        hands.settle();
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MessageSingleActivity.class));
        hands.settle();
        openNoticesTab();
        assertEquals(View.INVISIBLE, hands.find("v_follow_unread").getVisibility());
        assertEquals(View.INVISIBLE, hands.find("v_dynamic_unread").getVisibility());
    }
}

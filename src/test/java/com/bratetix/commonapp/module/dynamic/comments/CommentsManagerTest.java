/*
 * Calls CommentsManager directly against the stub server as user 10001, without tapping any
 * screen. A CommentSettingActivity is opened only to supply the BaseActivity the calls take. The
 * test registers itself on the default EventBus, so each posted event is recorded as a short
 * string in events, in delivery order. The assertions compare the stored comments of post 50002
 * with that event log. The registration made in setUp is undone in tearDown so that later tests'
 * events do not reach this instance.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.dynamic.activity.publish.CommentSettingActivity;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A dynamic's comments through CommentsManager against the server stand-in: comment, reply, delete. */
@RunWith(RobolectricTestRunner.class)
public class CommentsManagerTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    /**
     * Holds the received events as strings, for example "count 50002 1" followed by "added 50002"
     * after a single comment.
     */
    private final List<Object> events = new ArrayList<>();
    private CommentsManager comments;
    private BaseActivity page;

    @Before
    public void setUp() throws Exception {
        // any screen of the app can host the requests; the comment setting screen is the plainest
        hands.open(new Intent(RuntimeEnvironment.getApplication(), CommentSettingActivity.class));
        page = (BaseActivity) hands.current();
        comments = new CommentsManager(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAdded(AddCommentOK e) {
        events.add("added " + e.dynamicid);
    }

    @Subscribe
    public void onDeleted(CommentDeleteOK e) {
        events.add("deleted " + e.commentid);
    }

    @Subscribe
    public void onNotify(NotifyDynamicData e) {
        events.add("count " + e.dynamicId + " " + e.comment_num);
    }

    /**
     * Returns the comments array of the stored post with this id, or null when no post has that
     * id.
     */
    private JsonArray stored(String postId) {
        for (JsonElement e : host.server.store.get("posts").getAsJsonArray()) {
            if (postId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().getAsJsonArray("comments");
            }
        }
        return null;
    }

    @Test
    public void aReplyNamesTheRepliedAuthorAndMyCommentCanBeDeleted() throws Exception {
        // The last argument names the comment being replied to, and the store records that
        // comment's author nickname, Lily, on the new reply at index 1.
        comments.addComment(page, "50002", "Lovely", "70001");
        hands.settle();
        JsonObject reply = stored("50002").get(1).getAsJsonObject();
        assertEquals("Lovely", reply.get("content").getAsString());
        assertEquals("Lily", reply.get("refer_nickname").getAsString());
        // The count event, carrying +1, arrives before the added event.
        assertEquals("[count 50002 1, added 50002]", events.toString());

        events.clear();
        comments.deleteComment(page, "50002", reply.get("id").getAsString());
        hands.settle();
        // Only the single seeded comment is left.
        assertEquals(1, stored("50002").size());
        // A delete posts the count event with -1 first, then the deleted event with the removed
        // comment's id.
        assertEquals("[count 50002 -1, deleted " + reply.get("id").getAsString() + "]", events.toString());
    }

    @Test
    public void anotherUsersCommentOnAnotherUsersDynamicStays() throws Exception {
        // Comment 70001, the one replied to in the other test, belongs to another user on a post
        // not by 10001. The delete is therefore refused: the store is unchanged, no event is
        // posted, and only a toast appears.
        comments.deleteComment(page, "50002", "70001");
        hands.settle();
        assertEquals(1, stored("50002").size());
        assertTrue(events.toString(), events.isEmpty());
        assertEquals("You can not delete this comment", ShadowToast.getTextOfLatestToast());
    }
}

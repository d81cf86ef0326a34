/*
 * Opens post 50002's detail screen through a HostRunner with user 10001 signed in, and checks the
 * screen against the host server's store. setUp opens the screen before each test, so every test
 * starts with it as the current activity. The text helper reads labels found by id and position.
 * The publish test checks both sides: it reads the comment list from the stored post and from the
 * screen.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.dynamic.adapter.CommentsGridAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.CommentsListAdapter;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A post's detail shows it with its comments; a comment typed there is stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        // DYNAMICID picks the post to load; 50002 has one comment in the store before any test
        // runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("DYNAMICID", "50002");
        hands.open(intent);
    }

    /**
     * nth is the index among views with this id, so 0 is the first row; any view that is not a
     * TextView fails with ClassCastException.
     */
    private String text(String id, int nth) {
        return ((TextView) hands.find(id, nth)).getText().toString();
    }

    @Test
    public void theDetailShowsThePostAndItsCommentsAndTakesANewOne() throws Exception {
        assertEquals("By the lake", text("tv_content", 0));
        assertEquals("So blue", text("tv_comment", 0));

        // Settling after the tap lets the send and the list reload finish before the store is
        // read.
        hands.type("et_comment", "Lovely light");
        hands.tap("tv_publish");
        hands.settle();
        // Keeps the last post with id 50002. If none exists, comments stays null and the size
        // check fails with NullPointerException.
        JsonArray comments = null;
        for (JsonElement e : host.server.store.get("posts").getAsJsonArray()) {
            if ("50002".equals(e.getAsJsonObject().get("id").getAsString())) {
                comments = e.getAsJsonObject().getAsJsonArray("comments");
            }
        }
        // Two comments means the new one was added to the existing one, and the store puts it at
        // index 1.
        assertEquals(2, comments.size());
        assertEquals("10001", comments.get(1).getAsJsonObject().get("user_id").getAsString());
        assertEquals("Lovely light", comments.get(1).getAsJsonObject().get("content").getAsString());
        // The screen lists the new comment first, even though the store appends it last.
        assertEquals("Lovely light", text("tv_comment", 0));
    }

    /** A deleted post opened over the detail closes by itself; the detail below keeps its post and comments. */
    @Test
    public void aDeletedPostOpenedOnTopLeavesTheDetailBelowAsItWas() throws Exception {
        // Post 59999 is not in the store, so its screen closes by itself once opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("DYNAMICID", "59999");
        hands.open(intent);
        // The current screen is the 50002 detail again, so the screen on top has already closed.
        assertEquals("50002", hands.current().getIntent().getStringExtra("DYNAMICID"));
        assertEquals("So blue", text("tv_comment", 0));
    }

    @Test
    public void theCommentGridMakesARowForAComment() throws Exception {
        // Builds a grid adapter over the list adapter's own data, then creates a holder for item
        // 0's view type to check that its tv_comment view was bound.
        RecyclerView list = (RecyclerView) hands.find("rv_comments");
        CommentsGridAdapter grid = new CommentsGridAdapter(hands.current(), ((CommentsListAdapter) list.getAdapter()).getDatas());
        assertNotNull(grid.onCreateViewHolder(list, grid.getItemViewType(0)).tv_comment);
    }
}

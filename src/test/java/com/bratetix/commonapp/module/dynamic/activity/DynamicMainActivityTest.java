/*
 * Opens the dynamic main screen as user 10001 and checks that the feed lists all three stored
 * posts, then taps like on the top row. The like is confirmed twice: in the likers the stub server
 * stores for post 50003, and in the count shown on the row. The assertions treat the view that
 * hands.find returns for an id as the top row's.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dynamic tab lists the posts the server stand-in holds, newest first; a like is stored. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMainActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), DynamicMainActivity.class));
    }

    private String text(String id) {
        return ((TextView) hands.find(id)).getText().toString();
    }

    @Test
    public void theFeedListsThePostsAndALikeIsStored() throws Exception {
        RecyclerView list = (RecyclerView) hands.find("rv_list");
        // The top row is post 50003, showing 0 likes before the tap, so after the tap the count
        // must read 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("A short clip from the show", text("tv_content"));
        assertEquals("0", text("tv_likenum"));

        hands.tap("likeLL");
        hands.settle();
        boolean liked = false;
        for (JsonElement e : host.server.store.get("posts").getAsJsonArray()) {
            if ("50003".equals(e.getAsJsonObject().get("id").getAsString())) {
                // The likers are serialized and searched for the quoted id, so an id that only
                // contains 10001 inside a longer number does not count as a match.
                liked = e.getAsJsonObject().get("likers").toString().contains("\"10001\"");
            }
        }
        assertTrue(liked);
        assertEquals("1", text("tv_likenum"));
    }
}

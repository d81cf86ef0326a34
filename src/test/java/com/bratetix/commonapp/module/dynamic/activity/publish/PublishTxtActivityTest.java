/*
 * Drives the text-publish screen as user 10001 and reads back what the host server stored under
 * that user. setUp opens the screen before each test. postOf searches the server's posts for that
 * user. Each test types or taps, then settles so the request finishes before the store or the
 * toast is checked.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Publishing a text dynamic: the server stand-in stores it under the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PublishTxtActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), PublishTxtActivity.class));
    }

    /**
     * Returns the last post whose user_id matches, or null when the user has none.
     */
    private JsonObject postOf(String userid) {
        JsonObject found = null;
        for (JsonElement e : host.server.store.get("posts").getAsJsonArray()) {
            if (userid.equals(e.getAsJsonObject().get("user_id").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    @Test
    public void theTextIsStoredWithTheDefaultTopicAndTheScreenCloses() throws Exception {
        hands.type("et_text", "First day here");
        hands.tap("tv_submit");
        hands.settle();
        JsonObject post = postOf("10001");
        assertEquals("First day here", post.get("content").getAsString());
        // No topic was chosen, so the post carries cateid 0.
        assertEquals("0", post.get("cateid").getAsString());
        assertEquals("text", post.get("photo_type").getAsString());
        // The screen closes after a successful send, so it is either gone or finishing.
        assertTrue(hands.current() == null || hands.current().isFinishing());
    }

    @Test
    public void theChosenCommentSettingIsPublished() throws Exception {
        // Opens the comment-setting screen. friendLL picks the friends-only choice, and that
        // screen's tv_submit returns here before the text is typed.
        hands.tap("publishcommentLL");
        hands.settle();
        hands.tap("friendLL");
        hands.tap("tv_submit");
        hands.settle();
        hands.type("et_text", "Friends only");
        hands.tap("tv_submit");
        hands.settle();
        // The friends-only choice is sent as only_friend set to 1.
        assertEquals("1", postOf("10001").get("only_friend").getAsString());
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        hands.tap("tv_submit");
        hands.settle();
        // With no text typed, nothing is stored and the screen shows its edit hint as a toast.
        assertEquals(null, postOf("10001"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bratetix.commonapp.R.string.publish_edit_hint),
                ShadowToast.getTextOfLatestToast());
    }
}

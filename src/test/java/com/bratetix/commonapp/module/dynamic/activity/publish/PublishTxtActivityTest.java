package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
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
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        hands.open(new Intent(RuntimeEnvironment.getApplication(), PublishTxtActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject postOf(String userid) {
        JsonObject found = null;
        for (JsonElement e : server.store.get("posts").getAsJsonArray()) {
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
        assertEquals("0", post.get("cateid").getAsString());
        assertEquals("text", post.get("photo_type").getAsString());
        assertTrue(hands.current() == null || hands.current().isFinishing());
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        hands.tap("tv_submit");
        hands.settle();
        assertEquals(null, postOf("10001"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bratetix.commonapp.R.string.publish_edit_hint),
                ShadowToast.getTextOfLatestToast());
    }
}

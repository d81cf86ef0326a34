package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A post's detail shows it with its comments; a comment typed there is stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("DYNAMICID", "50002");
        hands.open(intent);
    }

    @After
    public void tearDown() {
        hands.current().finish();
        server.stop();
    }

    private String text(String id, int nth) {
        return ((TextView) hands.find(id, nth)).getText().toString();
    }

    @Test
    public void theDetailShowsThePostAndItsCommentsAndTakesANewOne() throws Exception {
        assertEquals("By the lake", text("tv_content", 0));
        assertEquals("So blue", text("tv_comment", 0));

        hands.type("et_comment", "Lovely light");
        hands.tap("tv_publish");
        hands.settle();
        JsonArray comments = null;
        for (JsonElement e : server.store.get("posts").getAsJsonArray()) {
            if ("50002".equals(e.getAsJsonObject().get("id").getAsString())) {
                comments = e.getAsJsonObject().getAsJsonArray("comments");
            }
        }
        assertEquals(2, comments.size());
        assertEquals("10001", comments.get(1).getAsJsonObject().get("user_id").getAsString());
        assertEquals("Lovely light", comments.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("Lovely light", text("tv_comment", 0));
    }
}

package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dynamic tab lists the posts the server stand-in holds, newest first; a like is stored. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMainActivityTest {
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
        hands.open(new Intent(RuntimeEnvironment.getApplication(), DynamicMainActivity.class));
    }

    @After
    public void tearDown() {
        hands.current().finish();
        server.stop();
    }

    private String text(String id) {
        return ((TextView) hands.find(id)).getText().toString();
    }

    @Test
    public void theFeedListsThePostsAndALikeIsStored() throws Exception {
        RecyclerView list = (RecyclerView) hands.find("rv_list");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("A short clip from the show", text("tv_content"));
        assertEquals("0", text("tv_likenum"));

        hands.tap("likeLL");
        hands.settle();
        boolean liked = false;
        for (JsonElement e : server.store.get("posts").getAsJsonArray()) {
            if ("50003".equals(e.getAsJsonObject().get("id").getAsString())) {
                liked = e.getAsJsonObject().get("likers").toString().contains("\"10001\"");
            }
        }
        assertTrue(liked);
        assertEquals("1", text("tv_likenum"));
    }
}

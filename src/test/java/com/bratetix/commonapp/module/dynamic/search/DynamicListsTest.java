/*
 * Checks three lists built from the stub server's posts: a search by word, the videos the user
 * liked, and the user's own posts. Each test calls signIn first, which starts the server, routes
 * traffic through it, and puts the user id and an issued token into UserCache and HttpHelper, so
 * the screen opened next sends requests as that user. tearDown finishes the current screen and
 * stops the server, so every test must leave a screen open.
 */
package com.bratetix.commonapp.module.dynamic.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.FavVideoListActivity;
import com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Searching dynamics, my liked videos and my own dynamics, each from the server stand-in's posts. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListsTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    /**
     * Must run before any screen opens. The token saved in UserCache and set on HttpHelper is the
     * one the store issues for the seeded user with this id, so the server has to be up before the
     * token can exist.
     */
    private void signIn(String userid) throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = userid;
        self.token = server.store.issueToken(server.store.findUser("id", userid));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() {
        hands.current().finish();
        server.stop();
    }

    private String text(String id) {
        return ((TextView) hands.find(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) hands.find("rv_list")).getAdapter().getItemCount();
    }

    @Test
    public void aSearchListsThePostsWithTheWord() throws Exception {
        signIn("10001");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), DynamicSearchActivity.class));
        hands.type("et_search", "lake");
        hands.tap("tv_search");
        hands.settle();
        assertEquals(1, rows());
        assertEquals("By the lake", text("tv_content"));
    }

    @Test
    public void myLikedVideosAreListed() throws Exception {
        signIn("10003");
        // The seed data is edited in place before the screen opens, adding 10003 to the likers of
        // post 50003, so the liked-videos list has exactly one entry to show.
        for (JsonElement e : server.store.get("posts").getAsJsonArray()) {
            if ("50003".equals(e.getAsJsonObject().get("id").getAsString())) {
                e.getAsJsonObject().getAsJsonArray("likers").add("10003");
            }
        }
        hands.open(new Intent(RuntimeEnvironment.getApplication(), FavVideoListActivity.class));
        assertEquals(1, rows());
        assertEquals("A short clip from the show", text("tv_content"));
    }

    @Test
    public void myDynamicsAreListed() throws Exception {
        signIn("10002");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyDynamicActivity.class));
        // User 10002 owns two stored posts, and the show clip is at the top of the list.
        assertEquals(2, rows());
        assertEquals("A short clip from the show", text("tv_content"));
    }
}

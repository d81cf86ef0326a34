/*
 * Opens the following screen for user 10001 through a HostRunner against a stub server used as the
 * proxy, after adding a follow from 10001 to 20001 to the server's store. The screen's text must
 * then hold the followed anchor's live room and not a room from the seed data the follow doesn't
 * cover.
 */
package com.bratetix.commonapp.module.attention.activity;

import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Following: the followed anchors' rooms on air, and only theirs. */
@RunWith(RobolectricTestRunner.class)
public class AttentionMainActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        // The user is signed in by hand in both places requests read from: the saved user cache
        // and HttpHelper's token.
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        JsonObject follow = new JsonObject();
        follow.addProperty("userid", "10001");
        follow.addProperty("touserid", "20001");
        // The new follow row is added to the store's follows array before the screen opens, so the
        // first list request already sees it.
        server.store.get("follows").getAsJsonArray().add(follow);
    }

    @After
    public void tearDown() throws Exception {
        hands.current().finish(); // closed, the screen leaves the EventBus: left open, it takes later tests' events
        hands.settle();
        server.stop();
    }

    @Test
    public void listShowsTheRoomsOfTheFollowedAnchorsOnAir() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), AttentionMainActivity.class));
        hands.settle();
        String screen = hands.screen();
        // The screen text is also the assertion message, so a failure prints what was actually
        // shown.
        assertTrue(screen, screen.contains("Evening songs"));
        assertFalse(screen, screen.contains("Dance hour"));
    }
}

/*
 * Starts a StubServer and routes traffic through it as a proxy, then stops it after the test. The
 * test stores 10002 as the cached user id and asks a MessageHelper to query groups. It then
 * repeatedly lets HostRunner settle and looks up the conversation for group 7 on a worker thread.
 * Once that conversation appears, its groupname must be "Demo friends".
 */
package com.bratetix.smack;

import static org.junit.Assert.assertEquals;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The server's groups reach the chat database through the list's reply on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class GroupMergeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myGroupsBecomeConversations() throws Exception {
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10002";
        // The user id is set and saved before the helper is built and queries, so the query runs
        // with user 10002.
        UserCache.getInstance().saveCache(self);
        final MessageHelper helper = new MessageHelper(App.i());
        helper.queryGroups();
        Callable<Conversation> find = new Callable<Conversation>() {
            @Override
            public Conversation call() {
                return helper.getConversationDao().findByGroupId(ChatMessage.genGroupId("7"));
            }
        };
        HostRunner hands = new HostRunner();
        Conversation group = null;
        // Tries up to 20 rounds. Each round settles the host runner first, then runs the DAO
        // lookup on a fresh single-thread executor rather than the calling thread.
        for (int i = 0; i < 20 && group == null; i++) {
            hands.settle();
            group = Executors.newSingleThreadExecutor().submit(find).get();
        }
        // If no round finds the group, group is still null and this line throws
        // NullPointerException instead of an assertion error.
        assertEquals("Demo friends", group.groupname);
    }
}

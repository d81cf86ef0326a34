/*
 * Robolectric tests of the group settings screen for group_7, each run against a fresh StubServer
 * set up as the proxy. Each test saves a user id into the user cache, opens the screen with that
 * group id, and reads views by id through the HostRunner. The id decides the role checked: 10001
 * gets the dissolve label and two extra tiles, 10002 only the leave label. Teardown closes open
 * screens before stopping the server.
 */
package com.bratetix.commonapp.module.message.activity.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.XmppManager;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group's settings: its name, profile and members from the server; the owner may add and remove. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        // The server starts and becomes the proxy before any screen opens, so the screen's
        // requests reach it.
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        // The loop runs at most five times. It re-reads hands.current() after each settle, since
        // finishing one screen can bring another to the front.
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    /**
     * The cache is saved before the intent opens, so the screen starts with this user id.
     */
    private void openGroup7As(String userid) throws Exception {
        UserCache self = UserCache.getInstance().getCache();
        self.userid = userid;
        UserCache.getInstance().saveCache(self);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class);
        intent.putExtra("GROUPID", "group_7");
        hands.open(intent);
    }

    /**
     * Any view found under the id is cast to TextView, so a non-text view fails with
     * ClassCastException.
     */
    private String text(String id) {
        return ((TextView) hands.find(id)).getText().toString();
    }

    @Test
    public void theOwnerSeesTheGroupAndItsMembersWithTheAddAndRemoveTiles() throws Exception {
        openGroup7As("10001");
        assertEquals("Demo friends", text("tv_name"));
        assertEquals("Be nice.", text("tv_profile"));
        assertEquals("解散群聊", text("tv_exit"));
        // two members, then the add and remove tiles
        assertEquals(4, ((RecyclerView) hands.find("rv_members")).getAdapter().getItemCount());
    }

    @Test
    public void aMemberMayOnlyLeave() throws Exception {
        openGroup7As("10002");
        assertEquals("退出群聊", text("tv_exit"));
        assertEquals(2, ((RecyclerView) hands.find("rv_members")).getAdapter().getItemCount());
    }

    @Test
    public void aRenameThatCannotBeSentLeavesTheStoredName() throws Exception {
        XmppManager.getInstance(RuntimeEnvironment.getApplication()).websocketClient = null; // the chat connection is down
        openGroup7As("10001");
        hands.tap("nameLL");
        hands.settle();
        hands.type("et_what", "Weekend friends");
        hands.tap("tv_submit");
        hands.settle();
        // The check is that the label still shows the stored name, since the new name never went
        // out.
        assertEquals("Demo friends", text("tv_name"));
    }
}

/*
 * Builds XmppDataBase through Room under the name "xmppdbtest" with main-thread queries allowed,
 * and closes it after each test. The helpers insert a conversation and keep its generated id, then
 * insert chats linked to it by conversation_id and remoteid. One test covers the chat paging
 * queries, the split of conversations into friends and strangers through FriendTable rows, and
 * cascade deletion. The other checks that clearAllTables leaves the conversation and chat tables
 * empty.
 */
package com.bratetix.smack.db;

import android.arch.persistence.room.Room;

import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.FriendTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XmppDataBaseTest {
    private XmppDataBase db;

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), XmppDataBase.class, "xmppdbtest")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private Conversation conversation(String remoteid) {
        Conversation conversation = new Conversation();
        conversation.remoteid = remoteid;
        // The row id returned by insert is stored back on the object, because chat() needs it as
        // conversation_id.
        conversation.id = db.conversationDao().insert(conversation);
        return conversation;
    }

    private void chat(Conversation conversation, long time, boolean issend) {
        ChatTable chat = new ChatTable();
        chat.conversation_id = conversation.id;
        chat.remoteid = conversation.remoteid;
        chat.time = time;
        chat.issend = issend;
        // The text is tied to the time, so for example time 200 gives "m200", and an assertion can
        // check that a row's text matches its time.
        chat.text = "m" + time;
        db.chatDao().insertChat(chat);
    }

    @Test
    public void pagesChatsAndSplitsFriendsFromStrangers() {
        Conversation friend = conversation("u1");
        Conversation stranger = conversation("u2");
        FriendTable friendRow = new FriendTable();
        friendRow.userid = "u1";
        db.friendDao().insert(friendRow);
        // u1 gets chats at 100, 200, 300, 400 and 500, and only the one at 300 is marked as sent.
        for (long time = 100; time <= 500; time += 100) {
            chat(friend, time, time == 300);
        }
        chat(stranger, 150, false);

        // Only 100, 200 and 300 fall strictly before 400. Taking the newest first with a limit of
        // 2 leaves 300 and then 200, so 400 itself is excluded.
        List<ChatTable> page = db.chatDao().getRecentBefore("u1", 400, 2);
        assertEquals(2, page.size());
        assertEquals(300, page.get(0).time);
        assertEquals("m200", page.get(1).text);
        assertTrue(page.get(0).issend);
        assertFalse(page.get(1).issend);
        // After 100 come 200, 300, 400 and 500. Leaving out 300, which is sent, gives 3 unsent
        // chats.
        assertEquals(3, db.chatDao().getUnsentAfter("u1", 100).size());

        // Only u1 has a FriendTable row, so u1's conversation is the friend one and u2's is the
        // only stranger.
        assertEquals("u1", db.conversationDao().getFriendConversations().get(0).remoteid);
        List<Conversation> strangers = db.conversationDao().getStrangerConversations();
        assertEquals(1, strangers.size());
        assertEquals(stranger.id, strangers.get(0).id);

        // Deleting a conversation takes its chats with it (foreign keys on, ON DELETE CASCADE).
        db.conversationDao().delete(friend);
        // The friend's five chats go with its conversation, which leaves only the stranger's chat
        // at 150.
        assertEquals(1, db.chatDao().getAllChats().size());
    }

    @Test
    public void clearAllTablesEmptiesEveryTable() {
        // One conversation and one chat are written before clearing, so both emptiness checks
        // start from non-empty tables.
        chat(conversation("u3"), 100, true);
        db.clearAllTables();
        assertEquals(0, db.conversationDao().getAllConversations().size());
        assertEquals(0, db.chatDao().getAllChats().size());
    }
}

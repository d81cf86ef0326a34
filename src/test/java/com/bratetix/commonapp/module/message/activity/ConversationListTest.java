package com.bratetix.commonapp.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.FriendTable;
import com.bratetix.stubserver.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The conversation lists read the signed-in user's chat database; a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    private final HostRunner hands = new HostRunner();
    private XmppDataBase db;

    /** Room refuses the main thread. */
    private static <T> T query(Callable<T> query) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(query).get();
        } finally {
            worker.shutdown();
        }
    }

    private static Conversation conversation(String remoteid, String name, int unread) {
        Conversation c = new Conversation();
        c.remoteid = remoteid;
        c.remotename = name;
        c.text = "hello from " + name;
        c.unreadcount = unread;
        c.time = System.currentTimeMillis();
        return c;
    }

    @Before
    public void signInWithTwoConversations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "30001";
        UserCache.getInstance().saveCache(self);
        db = XmppManager.getInstance(app).getDatabase("30001");
        query(new Callable<Long>() {
            @Override
            public Long call() {
                FriendTable friend = new FriendTable();
                friend.userid = "2001";
                db.friendDao().insert(friend);
                db.conversationDao().insert(conversation("2001", "Bob", 0));
                return db.conversationDao().insert(conversation("3001", "Carol", 2));
            }
        });
    }

    @Test
    public void strangersAreListedWithUnreadCountsAndALongPressDeletesOne() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), NoFriendMessageActivity.class));
        RecyclerView list = (RecyclerView) hands.find("rv_list_msg");
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Carol", ((TextView) row.itemView.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("2", ((TextView) row.itemView.findViewById(R.id.tv_unread)).getText().toString());

        row.itemView.performLongClick();
        hands.settle();
        hands.tap("tv_yes");
        hands.settle();

        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(query(new Callable<Conversation>() {
            @Override
            public Conversation call() {
                return db.conversationDao().findByRemoteId("3001");
            }
        }));
        assertEquals("Bob", query(new Callable<Conversation>() {
            @Override
            public Conversation call() {
                return db.conversationDao().findByRemoteId("2001");
            }
        }).remotename);
    }
}

/*
 * Hosts ConversationListFragment in a bare FragmentActivity and checks its RecyclerView once
 * loading has finished. setUp points the app at StubServer and saves user id 30002 in UserCache.
 * It then opens that user's XMPP database and replaces all stored conversations with one, doing
 * the database work on a worker thread through query. The test lets the looper and background work
 * run with settle. It then measures and lays out the list, because view holders exist only after
 * layout.
 */
package com.bratetix.commonapp.module.message.fragment.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The message tab's list: the system row with the newest system message from the server, then the
 * stored conversations with their unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    private StubServer server;
    /**
     * Database opened for id 30002, the same id saved in UserCache just before it.
     */
    private XmppDataBase db;

    /**
     * Runs the Callable on a fresh single-thread executor and blocks for its result, so the
     * database work happens off the main thread. An exception thrown inside comes back from get
     * wrapped in ExecutionException. The finally block shuts the executor down either way.
     */
    private static <T> T query(Callable<T> query) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(query).get();
        } finally {
            worker.shutdown();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "30002";
        // Saved so that code reading the cached user sees id 30002, the same id as the database
        // opened on the next line.
        UserCache.getInstance().saveCache(self);
        db = XmppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase("30002");
        query(new Callable<Long>() {
            @Override
            public Long call() {
                // the app's database stays open across tests in one run: start from no conversations
                for (Conversation old : db.conversationDao().getAllConversations()) {
                    db.conversationDao().delete(old);
                }
                Conversation c = new Conversation();
                c.remoteid = "10002";
                c.remotename = "Bob";
                c.text = "see you";
                c.unreadcount = 3;
                // Current time, so this conversation is the newest one stored.
                c.time = System.currentTimeMillis();
                return db.conversationDao().insert(c);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Always runs all 30 rounds, with no early exit: about 3 s of simulated looper time and 1.5 s
     * of real sleep. Several loads must finish and there is no single value to wait on.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void listsTheSystemRowAndTheConversations() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        ConversationListFragment fragment = new ConversationListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
        // Two rows: position 0 is the system row, position 1 the one conversation inserted in
        // setUp.
        assertEquals(2, list.getAdapter().getItemCount());
        // Without a measure and layout at 480x800, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder sys = list.findViewHolderForAdapterPosition(0);
        // This text is the newest system message the server returns.
        assertEquals("Weekend live festival", ((TextView) sys.itemView.findViewById(R.id.tv_content)).getText().toString());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Bob", ((TextView) row.itemView.findViewById(R.id.tv_nick)).getText().toString());
        // The unreadcount of 3 set in setUp, shown as text.
        assertEquals("3", ((TextView) row.itemView.findViewById(R.id.tv_unread)).getText().toString());
    }
}

/*
 * Checks that TagListManager loads hot tags and game-show tags from a StubServer and posts each as
 * its own EventBus event. This test registers as a subscriber, and each handler stores the last
 * status it received. The await helper runs the main looper until the wanted field is filled. The
 * hot-tag load carries the hash code it was given, and the game tags arrive in a separate event.
 */
package com.bratetix.commonapp.module.taglist;

import android.os.Looper;

import com.bratetix.commonapp.module.taglist.gametag.GameShowTagStatus;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.stubserver.StubServer;

import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's top tags: loaded from the server stand-in and posted to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class TagListManagerTest {
    private StubServer server;
    /**
     * These stay null until the matching event arrives, which is what await polls.
     */
    private HotTagStatus hot;
    private GameShowTagStatus game;

    @Subscribe
    public void onHot(HotTagStatus status) {
        hot = status;
    }

    @Subscribe
    public void onGame(GameShowTagStatus status) {
        game = status;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** Runs the main looper until the answer has arrived. */
    public static void await(Supplier<Object> event) throws InterruptedException {
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds. If
        // nothing arrives it returns anyway, and the caller's first assertion then fails on a null
        // field.
        for (int i = 0; i < 100 && event.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void hotTagsReachTheScreenThatAskedAndGameTagsStayApart() throws Exception {
        TagListManager manager = new TagListManager(RuntimeEnvironment.getApplication());
        // The hash code is set before loading, and the posted status must carry 7 back.
        manager.setTagHashCode(7);
        manager.loadHotTags();
        await(() -> hot);
        assertEquals(7, hot.hashCode);
        assertEquals(2, hot.tags.size());
        assertEquals("Singing", hot.tags.get(0).name);

        // A second manager with no hash code loads the game tags. Its single "Gaming" tag arrives
        // in a GameShowTagStatus, apart from the two hot tags.
        new TagListManager(RuntimeEnvironment.getApplication()).loadGameShowTags();
        await(() -> game);
        assertEquals(1, game.tags.size());
        assertEquals("Gaming", game.tags.get(0).name);
    }
}

/*
 * Tests the level screen with no server, only the cached user. The test saves the cached rank_id
 * and anchor_rank_id into levels and sets them to "7" and "3". It then opens the screen and checks
 * the quoted "Lv.7" and "Lv.3" in the dump. tearDown closes screens and writes the saved values
 * back, so later tests see the cache as it was.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.stubserver.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My level: the card shows my user level and my anchor level. */
@RunWith(RobolectricTestRunner.class)
public class MyLevelActivityTest {
    private final HostRunner hands = new HostRunner();
    /**
     * Holds [rank_id, anchor_rank_id] from before the test. tearDown reads it, so it must be
     * filled before anything in the test can throw.
     */
    private String[] levels;

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus: left open, it takes later tests' events
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        self.rank_id = levels[0]; // the cached user outlives the test
        self.anchor_rank_id = levels[1];
        UserCache.getInstance().saveCache(self);
    }

    @Test
    public void theCardShowsMyLevels() throws Exception {
        UserCache self = UserCache.getInstance().getCache();
        levels = new String[]{self.rank_id, self.anchor_rank_id};
        self.rank_id = "7";
        self.anchor_rank_id = "3";
        UserCache.getInstance().saveCache(self);
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyLevelActivity.class));
        String screen = hands.screen();
        // The quotes tie the match to a whole text value, so "Lv.70" would not count as "Lv.7".
        assertTrue(screen, screen.contains("\"Lv.7\""));
        assertTrue(screen, screen.contains("\"Lv.3\""));
    }
}

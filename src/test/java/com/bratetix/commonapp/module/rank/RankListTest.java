/*
 * Checks through RankListHelper that a purchase made with ZuoJiaManager puts the buyer into the
 * weekly rich ranking. The TestHost rule signs in as 10001. setUp opens CommentSettingActivity
 * only to have a BaseActivity to hand to buyHorse, and it registers the test on the default
 * EventBus so that every TuHaoRankData the helper posts is recorded as one line in events.
 * tearDown must unregister the test, or this instance would keep receiving the events of later
 * tests.
 */
package com.bratetix.commonapp.module.rank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.dynamic.activity.publish.CommentSettingActivity;
import com.bratetix.commonapp.module.rank.data.TuHaoRankData;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.stubserver.HostRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rich users' ranking through RankListHelper against the server stand-in: who spent enters it. */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    private final List<String> events = new ArrayList<>();
    private BaseActivity page;

    @Before
    public void setUp() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), CommentSettingActivity.class));
        page = (BaseActivity) hands.current();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Records each ranking as "rank" followed by id=total pairs in list order, so an empty ranking
     * is recorded as the bare word "rank".
     */
    @Subscribe
    public void onRank(TuHaoRankData e) {
        StringBuilder s = new StringBuilder("rank");
        for (RankItem item : e.list) {
            s.append(' ').append(item.user.id).append('=').append(item.total);
        }
        events.add(s.toString());
    }

    @Test
    public void aBuyerEntersTheRichRanking() throws Exception {
        RankListHelper ranks = new RankListHelper(RuntimeEnvironment.getApplication());
        // This first query runs before any purchase and is expected to post the empty ranking.
        ranks.queryTuhaoWeekList(0, 10);
        hands.settle();
        new ZuoJiaManager(RuntimeEnvironment.getApplication()).buyHorse(page, "", "1");
        hands.settle();
        ranks.queryTuhaoWeekList(0, 10);
        hands.settle();
        // Two events are expected in order. The first is the empty ranking from before the
        // purchase; the second has one entry, 10001 with a total of 50, added by buying item "1".
        assertEquals("[rank, rank 10001=50]", events.toString());
    }
}

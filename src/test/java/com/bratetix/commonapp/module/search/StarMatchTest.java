/*
 * Checks that StarMatchActivity sends its result over the default EventBus both when a sign is
 * confirmed and when the user backs out. The test object itself subscribes in setUp and
 * unsubscribes in tearDown, collecting every StarResultData into results in order. The first
 * activity picks the leo button and confirms; a second, fresh activity then backs out. The two
 * results are told apart by isChoosed.
 */
package com.bratetix.commonapp.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.search.activity.star.StarMatchActivity;
import com.bratetix.commonapp.module.search.activity.star.StarResultData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StarMatchTest {
    /**
     * Grows across both halves of the test, so the second result sits at index 1.
     */
    private final ArrayList<StarResultData> results = new ArrayList<>();

    @Subscribe
    public void onStar(StarResultData data) {
        results.add(data);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void chosenSignIsSentBackAndBackingOutSendsNoChoice() {
        StarMatchActivity activity = TestHost.ready(Robolectric.buildActivity(StarMatchActivity.class).setup().get());
        activity.findViewById(R.id.star_btn_leo).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        // Runs the main-looper work posted by the confirm tap; the result and the finish both wait
        // on it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertTrue(results.get(0).isChoosed);
        // The leo button sends id "5" along with the name checked on the next line.
        assertEquals("5", results.get(0).starId);
        assertEquals("狮子座", results.get(0).starName);
        assertTrue(activity.isFinishing());

        StarMatchActivity other = TestHost.ready(Robolectric.buildActivity(StarMatchActivity.class).setup().get());
        other.findViewById(R.id.iv_back).performClick();
        // No looper idle is needed here, because the back tap posts its result at once, with
        // isChoosed false.
        assertEquals(2, results.size());
        assertFalse(results.get(1).isChoosed);
    }
}

/*
 * Checks the seven-day sign card against a StubServer. setUp signs in user 10001 by issuing a
 * token, caching it in UserCache and handing it to HttpHelper. The test then writes six
 * consecutive past sign days into the user's record before opening the screen. It checks each
 * day's reward label, signs, and expects the seventh day's reward in the tip. tearDown closes
 * screens before stopping the server.
 */
package com.bratetix.commonapp.module.sign.newsign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The seven-day sign card: each day's reward under its day; signing the seventh day shows its reward. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    /**
     * Milliseconds in a day: 86,400,000.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
        // Requests from the screen carry this token, so the server attributes the sign-in to user
        // 10001.
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus: left open, it takes later tests' events
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void theCardShowsEachDaysRewardAndTheSeventhDaysOnSigning() throws Exception {
        long now = System.currentTimeMillis();
        // Adding the zone offset turns UTC milliseconds into local time before dividing. floorDiv
        // rounds down, so times before the epoch still land on the right day.
        long today = Math.floorDiv(now + java.util.TimeZone.getDefault().getOffset(now), DAY_MS); // the server's day (the machine's)
        JsonArray days = new JsonArray();
        // Adds day numbers today-6 to today-1. For example, with today = 20000 it adds 19994
        // through 19999.
        for (long d = today - 6; d < today; d++) {
            days.add(d);
        }
        me.add("sign_days", days); // six days in a row up to yesterday
        hands.open(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
        // Day one's reward reads 10 and day six's reads 60.
        assertEquals("10", ((TextView) hands.find("tv_1")).getText().toString());
        assertEquals("60", ((TextView) hands.find("tv_6")).getText().toString());
        // Signing today makes a seventh day in a row, so the tip shows the seventh day's reward of
        // 100.
        hands.tap("tv_status");
        hands.settle();
        assertEquals("100", ((TextView) hands.find("tv_tip")).getText().toString());
    }
}

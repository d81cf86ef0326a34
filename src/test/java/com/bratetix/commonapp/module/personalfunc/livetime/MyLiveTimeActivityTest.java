/*
 * Runs a live show through RoomRequester from the live-time screen, against a StubServer, as user
 * 10001. The test reads today's time at zero and calls startShow. It waits a little over a second
 * and calls endShow. It then closes and reopens the screen and expects today's time to be non-zero
 * and equal to the history time. Each request is followed by settle, so the server has recorded it
 * before the next step.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A show from startshow to endshow counts in my live time of today and of all time. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveTimeActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        JsonObject me = server.store.findUser("id", "10001");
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

    /**
     * Reads tv_today_time from whatever screen is current, so it must be called while the
     * live-time screen is open.
     */
    private String today() {
        return ((TextView) hands.find("tv_today_time")).getText().toString();
    }

    @Test
    public void aShowCountsInMyLiveTime() throws Exception {
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), MyLiveTimeActivity.class);
        hands.open(screen);
        // A user with no shows yet starts at "0秒".
        assertEquals("0秒", today());
        // RoomRequester is built on the open screen, which serves as the BaseActivity it needs.
        RoomRequester room = new RoomRequester((BaseActivity) hands.current());
        room.startShow();
        hands.settle();
        // Waits 1100 ms, so more than one whole second passes between start and end. The 100 ms
        // margin keeps the length from coming out as zero.
        Thread.sleep(1100);
        room.endShow();
        hands.settle();
        // The screen is reopened rather than refreshed, so the figures come from a fresh load.
        hands.current().finish();
        hands.open(screen);
        assertNotEquals("0秒", today());
        // The only show happened today, so history and today must match.
        assertEquals(today(), ((TextView) hands.find("tv_history_time")).getText().toString());
    }
}

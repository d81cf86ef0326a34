package com.bratetix.commonapp.module.user.activity.usergift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A user's received gifts, opened by the router's tag, summed by gift by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserGiftListActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theGiftsAUserReceivedShowWithTheirCounts() throws Exception {
        Intent extras = new Intent().putExtra("USERID", "10002").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity("USERGIFTLISTACTIVITY").open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
        assertEquals(UserGiftListActivity.class, hands.current().getClass());
        RecyclerView list = (RecyclerView) hands.find("rv_list");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rose", ((TextView) hands.find("tv_name")).getText().toString());
        assertEquals("12", ((TextView) hands.find("tv_count")).getText().toString());
    }
}

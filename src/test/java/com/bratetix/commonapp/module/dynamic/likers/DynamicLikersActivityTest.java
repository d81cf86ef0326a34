package com.bratetix.commonapp.module.dynamic.likers;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A post's likers screen lists the users the server stand-in holds as its likers. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLikersActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        hands.current().finish();
        server.stop();
    }

    @Test
    public void theLikersAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicLikersActivity.class);
        intent.putExtra("DYNAMICID", "50001");
        hands.open(intent);
        assertEquals("Mona", ((TextView) hands.find("tv_name")).getText().toString());
    }
}

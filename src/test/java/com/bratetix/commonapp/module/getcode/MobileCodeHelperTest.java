/*
 * Drives MobileCodeHelper through a local StubServer that is set as the HTTP proxy, and listens
 * for the CodeStatusData events the helper posts on the default EventBus. Each event's status is
 * added to statuses and its msg is kept. A test can then wait for a status to arrive and ask the
 * server's store which code it issued for a number. setUp registers on the bus once the server is
 * running, and tearDown unregisters before stopping it, so a finished test's instance hears
 * nothing more.
 */
package com.bratetix.commonapp.module.getcode;

import android.os.Looper;

import com.bratetix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SMS code: asked of the server stand-in, then counted down; a bad number never leaves the phone. */
@RunWith(RobolectricTestRunner.class)
public class MobileCodeHelperTest {
    private StubServer server;
    /**
     * Every status received, in arrival order. Each test instance gets a fresh list.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private String msg;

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

    @Subscribe
    public void onCodeStatus(CodeStatusData data) {
        statuses.add(data.status);
        // Only the latest message is kept, so a later event overwrites an earlier one's msg, even
        // with null.
        msg = data.msg;
    }

    /**
     * Polls up to 100 times, 50 ms apart, which is about five seconds. Each turn runs the main
     * looper's queued tasks, which Robolectric otherwise leaves pending. The failure message lists
     * every status that was seen.
     */
    private void awaitStatus(int status) throws InterruptedException {
        for (int i = 0; i < 100 && !statuses.contains(status); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("status " + status + " in " + statuses, statuses.contains(status));
    }

    @Test
    public void codeIsIssuedByTheServerAndTheCountdownStarts() throws Exception {
        MobileCodeHelper helper = new MobileCodeHelper(RuntimeEnvironment.getApplication());
        helper.init();
        helper.sendCode("13900000001");
        awaitStatus(1);
        awaitStatus(2);
        assertNotNull(server.store.issuedCode("13900000001"));
        // a second tap during the countdown asks for nothing
        String first = server.store.issuedCode("13900000001");
        helper.sendCode("13900000001");
        // The 200 ms pause gives any second request time to reach the server, so an unchanged code
        // shows none was made.
        Thread.sleep(200);
        assertEquals(first, server.store.issuedCode("13900000001"));
        helper.release();
    }

    @Test
    public void badNumberIsRefusedBeforeAnyRequest() throws Exception {
        MobileCodeHelper helper = new MobileCodeHelper(RuntimeEnvironment.getApplication());
        helper.sendCode("12345");
        // statuses is read without waiting, so the refusing event must be delivered before
        // sendCode returns.
        assertEquals(0, (int) statuses.get(0));
        assertNull(server.store.issuedCode("12345"));
        // The refusing event carries a null msg.
        assertNull(msg);
    }
}

/*
 * Launches the app from its start as a signed-out user through TestHost's HostRunner and waits for
 * the login screen. The loop settles at most five times and stops as soon as LoginActivity is
 * current. The assertion then names whatever screen was reached.
 */
package com.bratetix.commonapp.module.launcher.launch;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.login.login.LoginActivity;
import com.bratetix.stubserver.HostRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The start: splash, permissions, metadata and config from the server stand-in, then sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;

    @Test
    public void aSignedOutStartEndsOnTheLoginScreen() throws Exception {
        hands.launch();
        for (int i = 0; i < 5 && !(hands.current() instanceof LoginActivity); i++) {
            hands.settle(); // the first requests of a run can outlast one quiet second
        }
        assertEquals(LoginActivity.class, hands.current().getClass());
    }
}

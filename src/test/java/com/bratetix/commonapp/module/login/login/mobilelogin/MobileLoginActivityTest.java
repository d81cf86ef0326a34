/*
 * Opens MobileLoginActivity under TestHost, whose server knows account 13800000001, and signs in
 * by typing into the fields. login fills the account and a password, taps the login control and
 * settles, so the toast and the login state are final when it returns. The single test tries a
 * wrong password first and then the right one on the same screen. So it also shows that a failed
 * attempt leaves the form usable.
 */
package com.bratetix.commonapp.module.login.login.mobilelogin;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.stubserver.HostRunner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Signing in with account and password against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MobileLoginActivity.class));
    }

    private void login(String password) throws InterruptedException {
        hands.type("et_mobile", "13800000001");
        hands.type("et_pwd", password);
        hands.tap("tv_login");
        hands.settle();
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneSignsIn() throws Exception {
        login("wrong1");
        // The expected text is the server's message, so a toast built from the app's own strings
        // would fail here.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserRequestManager.checkLogin(RuntimeEnvironment.getApplication(), false));
        login("demo123");
        // The second attempt runs on the same screen, after the failed one.
        assertTrue(UserRequestManager.checkLogin(RuntimeEnvironment.getApplication(), false));
    }
}

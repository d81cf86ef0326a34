package com.bratetix.commonapp.module.login.login.mobilelogin;

import android.content.Intent;

import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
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
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MobileLoginActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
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
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserRequestManager.checkLogin(RuntimeEnvironment.getApplication(), false));
        login("demo123");
        assertTrue(UserRequestManager.checkLogin(RuntimeEnvironment.getApplication(), false));
    }
}

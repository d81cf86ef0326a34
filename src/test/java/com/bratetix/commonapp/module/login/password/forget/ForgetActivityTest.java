/*
 * Tests the forgotten-password form against the TestHost server, which knows this mobile with
 * password demo123. setUp opens ForgetActivity, types the mobile and requests a code, settling so
 * the store has issued it before any submit. submit fills the code, then the same new password in
 * both password fields, and taps submit. The tests then ask the store whether the new or the old
 * password matches.
 */
package com.bratetix.commonapp.module.login.password.forget;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Forgotten password: an SMS code from the server stand-in, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), ForgetActivity.class));
        hands.type("et_mobile", MOBILE);
        hands.tap("tv_sendcode");
        hands.settle();
    }

    private void submit(String code, String password) throws InterruptedException {
        hands.type("et_code", code);
        hands.type("et_pwd", password);
        hands.type("et_pwd_confirm", password);
        hands.tap("tv_submit");
        hands.settle();
    }

    @Test
    public void theIssuedCodeSetsTheNewPassword() throws Exception {
        submit(host.server.store.issuedCode(MOBILE), "newpass1");
        JsonObject user = host.server.store.findUser("mobile", MOBILE);
        assertTrue(host.server.store.checkPassword(user, "newpass1"));
        assertFalse(host.server.store.checkPassword(user, "demo123"));
        // After success the screen closes: current is either null once it is gone, or still
        // finishing.
        assertTrue(hands.current() == null || hands.current().isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsThePassword() throws Exception {
        String code = host.server.store.issuedCode(MOBILE);
        // Picks a code sure to differ from the issued one: "000000", unless that was the code
        // issued, then "111111".
        submit(code.equals("000000") ? "111111" : "000000", "newpass1");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.store.checkPassword(host.server.store.findUser("mobile", MOBILE), "demo123"));
        // The form stays open after the refusal.
        assertNotEquals(null, hands.current());
    }
}

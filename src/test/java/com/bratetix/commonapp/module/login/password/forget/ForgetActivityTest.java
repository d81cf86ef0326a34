package com.bratetix.commonapp.module.login.password.forget;

import android.content.Intent;

import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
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
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        hands.open(new Intent(RuntimeEnvironment.getApplication(), ForgetActivity.class));
        hands.type("et_mobile", MOBILE);
        hands.tap("tv_sendcode");
        hands.settle();
    }

    @After
    public void tearDown() {
        server.stop();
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
        submit(server.store.issuedCode(MOBILE), "newpass1");
        JsonObject user = server.store.findUser("mobile", MOBILE);
        assertTrue(server.store.checkPassword(user, "newpass1"));
        assertFalse(server.store.checkPassword(user, "demo123"));
        assertTrue(hands.current() == null || hands.current().isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsThePassword() throws Exception {
        String code = server.store.issuedCode(MOBILE);
        submit(code.equals("000000") ? "111111" : "000000", "newpass1");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.checkPassword(server.store.findUser("mobile", MOBILE), "demo123"));
        assertNotEquals(null, hands.current());
    }
}

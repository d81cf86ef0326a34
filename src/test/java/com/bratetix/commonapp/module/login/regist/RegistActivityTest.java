package com.bratetix.commonapp.module.login.regist;

import android.content.Intent;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Registering with the SMS code that the server stand-in issues, then on to the profile editor. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private static final String MOBILE = "13700000009";
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(null); // signed out, as an earlier test may have left it signed in
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theIssuedCodeRegistersTheMobileAndOpensTheProfileEditor() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        hands.type("et_mobile", MOBILE);
        hands.tap("tv_sendcode");
        hands.settle();
        hands.type("et_code", server.store.issuedCode(MOBILE));
        hands.type("et_pwd", "secret1");
        hands.type("et_pwd_confirm", "secret1");
        hands.tap("tv_submit");
        for (int i = 0; i < 5 && !(hands.current() instanceof RegistEditInfoActivity); i++) {
            hands.settle(); // the first request of a run can outlast one quiet second
        }
        JsonObject user = server.store.findUser("mobile", MOBILE);
        assertNotNull(user);
        assertTrue(server.store.checkPassword(user, "secret1"));
        assertEquals(RegistEditInfoActivity.class, hands.current().getClass());
    }
}

/*
 * Registers through RegistActivity with a mobile the server does not yet know, using the SMS code
 * the store issued for it. The registration is judged both by the store's new user record and its
 * password, and by RegistEditInfoActivity being on top. The second test signs in user 10001 and
 * opens the profile editor. It picks the first birthday offered, submits, and compares what
 * EditInfoActivity shows with what the picker wrote. setUp clears HttpHelper's token so the first
 * test runs signed out.
 */
package com.bratetix.commonapp.module.login.regist;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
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
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(null); // signed out, as an earlier test may have left it signed in
    }

    @Test
    public void theIssuedCodeRegistersTheMobileAndOpensTheProfileEditor() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        hands.type("et_mobile", MOBILE);
        hands.tap("tv_sendcode");
        hands.settle();
        // The code is read from the store right after the settle, so the send-code request must
        // already have been answered.
        hands.type("et_code", host.server.store.issuedCode(MOBILE));
        hands.type("et_pwd", "secret1");
        hands.type("et_pwd_confirm", "secret1");
        hands.tap("tv_submit");
        for (int i = 0; i < 5 && !(hands.current() instanceof RegistEditInfoActivity); i++) {
            hands.settle(); // the first request of a run can outlast one quiet second
        }
        // A record for the mobile exists only if the server accepted the registration.
        JsonObject user = host.server.store.findUser("mobile", MOBILE);
        assertNotNull(user);
        assertTrue(host.server.store.checkPassword(user, "secret1"));
        assertEquals(RegistEditInfoActivity.class, hands.current().getClass());
    }

    /** The birthday picked on the profile editor after registering is saved; the server gives its age, and the edit-info screen shows it with its sign. */
    @Test
    public void theBirthdayPickedAfterRegisteringShowsOnTheEditInfoScreen() throws Exception {
        JsonObject me = host.signIn("10001");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), RegistEditInfoActivity.class));
        hands.tap("birthLL");
        hands.tap("tv_right"); // the picker's first date: 20 years before today
        // The date text the picker wrote into the field, kept for the comparison on the edit-info
        // screen.
        String birthday = ((android.widget.TextView) hands.find("tv_birth")).getText().toString();
        hands.tap("tv_submit");
        hands.settle();
        // The age is read from the signed-in user's live record, where the server put it after the
        // submit.
        assertEquals("20", me.get("age").getAsString());
        hands.open(new Intent(RuntimeEnvironment.getApplication(), com.bratetix.commonapp.module.editinfo.EditInfoActivity.class));
        // The edit-info screen must show exactly the text the picker wrote.
        assertEquals(birthday, ((android.widget.TextView) hands.find("tv_birth")).getText().toString());
        String sign = ((android.widget.TextView) hands.find("tv_xingzuo")).getText().toString();
        assertTrue(sign, sign.endsWith("\u5ea7")); // a sign (...座), not unknown
    }
}

/*
 * Runs IdentityAuthManager.requestAliRpb as the "demo" user and collects the IdentityStatusData
 * events it posts on the EventBus. setUp gets a token for that user from the StubServer store and
 * gives it to HttpHelper, so the call is made as that user. The tests read person_verify off that
 * same store record. check builds a BankChooseActivity only to serve as the activity the call
 * needs, then settles until an event arrives.
 */
package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IdentityAuthManagerTest {
    private StubServer server;
    private JsonObject user;
    /**
     * Every event received; the passing case expects exactly one.
     */
    private final ArrayList<IdentityStatusData> events = new ArrayList<>();

    @Subscribe
    public void onStatus(IdentityStatusData data) {
        events.add(data);
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        user = server.store.findUser("username", "demo");
        HttpHelper.getInstance(App.i()).setToken(server.store.issueToken(user));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private void check(String name, String idcard) throws InterruptedException {
        BankChooseActivity activity = Robolectric.buildActivity(BankChooseActivity.class).setup().get();
        new IdentityAuthManager(App.i()).requestAliRpb(activity, name, idcard);
        HostRunner hands = new HostRunner();
        // Stops at the first event. If none comes, it gives up after 20 settles and leaves the
        // assertions to report it.
        for (int i = 0; i < 20 && events.isEmpty(); i++) {
            hands.settle();
        }
    }

    @Test
    public void faceCheckWithNameAndNumberVerifiesTheUser() throws Exception {
        check("张三", "110101199001011234");
        assertEquals(1, events.size());
        assertTrue(events.get(0).success);
        // The value this call makes the server write; the identity form's submit leads to "2"
        // instead.
        assertEquals("3", user.get("person_verify").getAsString());
    }

    @Test
    public void faceCheckWithoutNumberIsRefused() throws Exception {
        check("张三", "");
        // With an empty number no event arrives at all, and the user's record gains no
        // person_verify field.
        assertTrue(events.isEmpty());
        assertFalse(user.has("person_verify"));
    }
}

/*
 * Enters a password room from the launched app: the wrong code is refused on PasswordEntryActivity
 * with a toast, and the right code opens ViewerActivity. setUp grants camera and audio, starts the
 * StubServer as proxy, signs in as 10001 with a token issued by the store, and points the
 * websocket host at the server's chat_address. These steps must all finish before the app
 * launches. tearDown finishes the top screen and stops the server.
 */
package com.bratetix.commonapp.module.room;


import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.room.pwdroom.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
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
import static org.junit.Assert.assertTrue;

/** A password room: a wrong password is refused on its entry screen, the right one opens the room. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRoomTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        // Camera and audio are granted before launch; per the comment in the test, a refusal would
        // make the launcher close the app 5 s later.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.usernumber = "10001";
        self.nickname = "demo";
        // The token comes from the store for seeded user 10001 and is saved both in UserCache and
        // in HttpHelper, so every request is made as that user.
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        HostCache hosts = HostCache.getCache(RuntimeEnvironment.getApplication());
        // The websocket host is read from the store's config, saved in HostCache, and then loaded
        // by UrlConfig.loadHosts, so the room socket connects to this server.
        hosts.websocket_host = server.store.get("config").getAsJsonObject().get("chat_address").getAsString();
        HostCache.saveCache(RuntimeEnvironment.getApplication(), hosts);
        UrlConfig.loadHosts();
    }

    @After
    public void tearDown() throws Exception {
        // Only the top screen is finished here; the launcher opened by launch() is left as it is.
        if (hands.current() != null) {
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    /**
     * Taps one key view per character, named tv_ followed by the character (for "12" that is tv_1
     * then tv_2), then taps tv_ok and settles so the answer is shown. Only characters that have
     * such a key view can be entered.
     */
    private void enter(String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            hands.tap("tv_" + c);
        }
        hands.tap("tv_ok");
        hands.settle();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheRoom() throws Exception {
        hands.launch(); // the app as its user starts it, its permissions granted (refused, the launcher closes the app 5 s later)
        LiveItem item = new LiveItem();
        item.anchor = new User();
        // Only the anchor's haoma is set; openLive is expected to route room 880005 to the
        // password entry screen.
        item.anchor.haoma = "880005";
        LiveListHelper.openLive(hands.current(), item);
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof PasswordEntryActivity);

        enter("1111");
        // The wrong code produces the room_pwd_error_tip toast and leaves the entry screen open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.room_pwd_error_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(hands.screen(), hands.current() instanceof PasswordEntryActivity);

        // Four taps on backRL, one for each digit of 1111, clear the wrong entry so that 1234 is
        // entered on its own.
        for (int i = 0; i < 4; i++) {
            hands.tap("backRL");
        }
        enter("1234");
        assertTrue(hands.screen(), hands.current() instanceof ViewerActivity);
    }
}

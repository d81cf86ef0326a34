/*
 * Exercises the settings screens against a StubServer used as proxy, signed in as the user named
 * "demo" with a token that server issued. The test object itself is registered on the default
 * EventBus from setUp to tearDown, so onPush and onPicSize gather the PushToggleData and
 * PicCacheSizeData posted during a test into lists the asserts read. Waiting is done by rounds of
 * HostRunner.settle(), capped by a counter, and each loop stops early once the awaited list, view
 * or file reaches the expected state.
 */
package com.bratetix.commonapp.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.login.login.LoginActivity;
import com.bratetix.commonapp.module.setting.about.AboutActivity;
import com.bratetix.commonapp.module.setting.cachehelper.CacheManager;
import com.bratetix.commonapp.module.setting.cachehelper.PicCacheSizeData;
import com.bratetix.commonapp.module.setting.help.HelpActivity;
import com.bratetix.commonapp.module.setting.switchhelper.PushToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.PathConfig;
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
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;

import lib.util.StringUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started fresh in each setUp and stopped in tearDown; its store holds the users, tokens and
     * pages the screens read.
     */
    private StubServer server;
    /**
     * The store's own JSON object for the demo user, so server-side changes such as push_on are
     * seen directly.
     */
    private JsonObject user;
    private final ArrayList<PushToggleData> pushEvents = new ArrayList<>();
    private final ArrayList<PicCacheSizeData> picSizes = new ArrayList<>();

    @Subscribe
    public void onPush(PushToggleData data) {
        pushEvents.add(data);
    }

    @Subscribe
    public void onPicSize(PicCacheSizeData data) {
        picSizes.add(data);
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        user = server.store.findUser("username", "demo");
        HttpHelper.getInstance(App.i()).setToken(server.store.issueToken(user));
        // Registered after the token is set; tearDown unregisters it before stopping the server.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Settles up to 20 rounds, stopping once at least the given number of push events has come in;
     * it counts only pushEvents.
     */
    private void settle(int events) throws InterruptedException {
        HostRunner hands = new HostRunner();
        for (int i = 0; i < 20 && pushEvents.size() < events; i++) {
            hands.settle();
        }
    }

    @Test
    public void helpScreenListsTheServersQuestions() throws Exception {
        HelpActivity activity = TestHost.ready(Robolectric.buildActivity(HelpActivity.class).setup().get());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_questions);
        HostRunner hands = new HostRunner();
        // Waits up to 20 rounds for the question list to be filled from the server.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 0; i++) {
            hands.settle();
        }
        assertTrue(list.getAdapter().getItemCount() >= 4);
        // Measured and laid out by hand at 480 by 2000 so the RecyclerView creates child rows;
        // otherwise getChildCount() can be 0 and no title is found.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_item);
            // Set if any bound row's tv_item shows the expected title; a row without tv_item is
            // passed over.
            shown |= title != null && "用户协议".equals(title.getText().toString());
        }
        assertTrue(shown);
    }

    @Test
    public void pushSwitchIsStoredAndRolledBackWhenRefused() throws Exception {
        HelpActivity activity = TestHost.ready(Robolectric.buildActivity(HelpActivity.class).setup().get());
        SwitchHelper helper = new SwitchHelper(App.i());
        // Turning push on: the server stores push_on as "1" and the last event reports isOn.
        helper.updatePush(activity, true);
        settle(1);
        assertEquals("1", user.get("push_on").getAsString());
        assertTrue(pushEvents.get(pushEvents.size() - 1).isOn);

        // signed out: the server refuses and the switch goes back
        HttpHelper.getInstance(App.i()).setToken("none");
        // Cleared so that the event read below comes from the refused call and not from the first
        // one.
        pushEvents.clear();
        helper.updatePush(activity, false);
        settle(1);
        // After the refusal push_on is still "1" and the last event carries isOn true, so the
        // switch is back on.
        assertEquals("1", user.get("push_on").getAsString());
        assertTrue(pushEvents.get(pushEvents.size() - 1).isOn);
    }

    @Test
    public void settingsClearsTheTempCacheAndSignsOut() throws Exception {
        // A new token, also kept in the user cache, gives signing out a token the server can drop.
        String token = server.store.issueToken(user);
        HttpHelper.getInstance(App.i()).setToken(token);
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = user.get("id").getAsString();
        cache.token = token;
        UserCache.getInstance().saveCache(cache);
        SettingActivity settings = TestHost.ready(Robolectric.buildActivity(SettingActivity.class).setup().get());
        HostRunner hands = new HostRunner();

        settings.findViewById(R.id.clearcacheLL).performClick();
        // The click only asks for ClearCacheActivity; the test builds that activity itself from
        // the captured intent.
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(ClearCacheActivity.class.getName(), next.getComponent().getClassName());
        // A 4096-byte file, written to the temp cache dir before the clear screen opens, is what
        // tempLL has to delete.
        File junk = new File(PathConfig.tempCacheDir, "junk.tmp");
        junk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[4096]);
        out.close();
        ClearCacheActivity clear = TestHost.ready(Robolectric.buildActivity(ClearCacheActivity.class, next).setup().get());
        clear.findViewById(R.id.tempLL).performClick();
        for (int i = 0; i < 20 && junk.exists(); i++) {
            hands.settle();
        }
        assertFalse(junk.exists());

        settings.findViewById(R.id.tv_loginout).performClick();
        // Read from the application's shadow and not the settings activity's, since the login
        // screen is started through the application context.
        Intent login = Shadows.shadowOf(App.i()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The cached userid is empty right after the click, but the server-side token goes through
        // a request, so the loop waits up to 20 rounds for userByToken to give null.
        assertTrue(StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().userid));
        for (int i = 0; i < 20 && server.store.userByToken(token) != null; i++) {
            hands.settle();
        }
        assertNull(server.store.userByToken(token));
    }

    @Test
    public void clearingThePictureCacheBeforeSizingItPostsTheSizeLeft() throws Exception {
        // The same 4096-byte setup in the picture cache dir; clearPicCache is called with no size
        // taken before it.
        File pic = new File(PathConfig.picCacheDir, "old.jpg");
        pic.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(pic);
        out.write(new byte[4096]);
        out.close();
        new CacheManager(App.i()).clearPicCache();
        HostRunner hands = new HostRunner();
        // Stops at the first size event, within 5 rounds. Exactly one event must have come,
        // reporting "0.00K" once the only file is gone.
        for (int i = 0; i < 5 && picSizes.isEmpty(); i++) {
            hands.settle();
        }
        assertFalse(pic.exists());
        assertEquals(1, picSizes.size());
        assertEquals("0.00K", picSizes.get(0).cacheSize);
    }

    @Test
    public void aboutListsTheServersPagesAndOpensContactUs() throws Exception {
        AboutActivity about = TestHost.ready(Robolectric.buildActivity(AboutActivity.class).setup().get());
        RecyclerView rows = (RecyclerView) about.findViewById(R.id.rv_item);
        // The expected row count is the number of keys in the store's help_pages object, so the
        // test follows whatever pages the store holds.
        int pages = server.store.get("help_pages").getAsJsonObject().size();
        HostRunner hands = new HostRunner();
        for (int i = 0; i < 20 && rows.getAdapter().getItemCount() < pages; i++) {
            hands.settle();
        }
        assertEquals(pages, rows.getAdapter().getItemCount());

        about.findViewById(R.id.lianxiLL).performClick();
        Intent web = Shadows.shadowOf(about).getNextStartedActivity();
        // The URL is also the assert's message, so a failing run prints it.
        assertTrue(web.getStringExtra("URL"), web.getStringExtra("URL").endsWith("help_page.php?id=6&type=new"));
    }
}

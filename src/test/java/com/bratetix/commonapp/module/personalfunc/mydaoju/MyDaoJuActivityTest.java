/*
 * Drives MyDaoJuActivity and the shop with StubServer answering requests, editing the server
 * store's JSON objects to set up owned mounts, the mount in use and a pretty number, and reading
 * them back to see what a tap changed. setUp gives user 10001 a balance of 1000 and a token issued
 * by the store, set in both UserCache and HttpHelper. Screens open through HostRunner, and
 * teardown finishes any left on top. The last test builds its screen directly and recreates it to
 * check the pages survive a restart.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.activity.ShopSingleActivity;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My props: the mount in use shows on top with its end date, another one from the list below is put in use. */
@RunWith(RobolectricTestRunner.class)
public class MyDaoJuActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    /**
     * The store's own record for 10001: the tests change it before opening screens and read it
     * after taps to see what the server recorded.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
        // The renewal test counts from this amount: 1000 minus the 80 fee leaves 920.
        me.addProperty("balance", "1000");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        // The same token goes to the cache and to HttpHelper, so the screens' requests are made as
        // 10001.
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        // Up to five passes, so a shop opened over the props screen is closed as well.
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus: left open, it takes later tests' events
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void anotherMountIsPutInUse() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyDaoJuActivity.class));
        ZuoJiaManager shop = new ZuoJiaManager(RuntimeEnvironment.getApplication());
        // Buys mounts 1 and 2 through the shop's own request, with the open screen as the
        // activity; each settle lets that reply be handled before the next step.
        shop.buyHorse((BaseActivity) hands.current(), "", "1");
        hands.settle();
        shop.buyHorse((BaseActivity) hands.current(), "", "2");
        hands.settle();
        // Marks mount 1 as in use directly in the store, then reopens the screen so it loads that
        // state fresh.
        me.addProperty("horse_active", "1");
        hands.current().finish();
        hands.settle();

        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyDaoJuActivity.class));
        assertEquals("Scooter", ((TextView) hands.find("tv_my_car_name")).getText().toString());
        RecyclerView others = (RecyclerView) hands.find("rv_horselist");
        // With mount 1 shown on top, the first row of the list below is mount 2; tapping it must
        // make the server record 2 and move it to the top.
        others.getChildAt(0).performClick(); // the sports car
        hands.settle();
        assertEquals("2", me.get("horse_active").getAsString());
        assertEquals("Sports car", ((TextView) hands.find("tv_my_car_name")).getText().toString());
    }

    /** The shop opened over my props still shows the mount I have in use. */
    @Test
    public void theShopOverMyPropsShowsMyMountInUse() throws Exception {
        JsonArray horses = new JsonArray();
        // Owns only mount 1 and uses it, so the shop should show it as the mount in use.
        horses.add("1"); // the scooter
        me.add("horses", horses);
        me.addProperty("horse_active", "1");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyDaoJuActivity.class));
        hands.open(new Intent(RuntimeEnvironment.getApplication(), ShopSingleActivity.class));
        assertEquals("Scooter", ((TextView) hands.find("tv_mycar")).getText().toString());
    }

    /** My pretty number in use is renewed for its price, a year on from its end. */
    @Test
    public void myNumberIsRenewedFromItsEnd() throws Exception {
        JsonObject number = server.store.get("haoma").getAsJsonArray().get(0).getAsJsonObject(); // 8888: 80 a year
        number.addProperty("owner", "10001");
        // Worked case: ending 2030-01-02 10:00:00, a renewal moves the end one year to 2031-01-02
        // 10:00:00 and takes 80 from the 1000 balance, leaving 920.
        number.addProperty("expiration", "2030-01-02 10:00:00");
        me.addProperty("haoma", "8888");
        hands.open(new Intent(RuntimeEnvironment.getApplication(), MyDaoJuActivity.class));
        hands.tap("btn_my_lh_renew");
        hands.settle();
        assertEquals("2031-01-02 10:00:00", number.get("expiration").getAsString());
        assertEquals("920", me.get("balance").getAsString());
    }

    /** Turned, or brought back after the system closed the app, the screen comes back with its pages. */
    @Test
    public void theScreenComesBackWithItsPages() throws Exception {
        // Built without an intent; setup takes the screen through create, start and resume.
        ActivityController<MyDaoJuActivity> screen = Robolectric.buildActivity(MyDaoJuActivity.class).setup();
        hands.settle();
        // recreate destroys this instance and builds a new one from its saved state, as a rotation
        // does, so get() below returns the new instance.
        screen.recreate();
        hands.settle();
        assertNotNull(screen.get().findViewById(R.id.rv_horselist));
        assertNotNull(screen.get().findViewById(R.id.rv_lianghaolist));
        // This screen was built outside HostRunner, so it is taken down here explicitly.
        screen.pause().stop().destroy();
    }
}

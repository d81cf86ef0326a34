package com.bratetix.commonapp.module.home;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.FavAdvStatus;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab: its hot page lists the rooms on air, the first one's tile (with its cover) on the
 * first screen above the bottom bar, and tapping one opens its room.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private final ArrayList<String> adsShown = new ArrayList<>();

    @Subscribe
    public void onHotAdv(HotAdvStatus status) {
        adsShown.add("hot: " + status.advResponse.data.get(0).title);
    }

    @Subscribe
    public void onFavAdv(FavAdvStatus status) {
        adsShown.add("fav: " + status.advResponse.data.get(0).title);
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        self.isValied = false; // signed in, the cached user would start later tests signed in
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    @Test
    public void hotPageListsTheRoomsOnAirAndOpensOne() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getActivity("MAINAACTIVITY").start(start, null); // the bottom bar's home tab
        hands.open(shadowOf(start).getNextStartedActivity());
        assertTrue(hands.current() instanceof HomeMainActivity);
        String screen = hands.screen();
        assertTrue(screen, screen.contains("Evening songs"));
        View tile = hands.current().findViewById(R.id.hriv_1);
        int[] tileAt = new int[2];
        int[] barAt = new int[2];
        tile.getLocationOnScreen(tileAt);
        hands.current().findViewById(R.id.mainBottom).getLocationOnScreen(barAt);
        assertTrue("tile at " + tileAt[1] + ", bar at " + barAt[1], tileAt[1] + tile.getHeight() <= barAt[1]);
        assertTrue(tile.findViewById(R.id.iv_cover).getHeight() > 0);
        hands.tap("hriv_1");
        hands.settle();
        String room = hands.current().getClass().getName();
        assertTrue(room, room.contains(".module.room."));
    }

    @Test
    public void eachAdTypeGetsOnlyItsOwnBanners() throws Exception {
        EventBus.getDefault().register(this);
        try {
            AdvManager ads = new AdvManager(RuntimeEnvironment.getApplication());
            ads.loadHotAdv(); // the hot banner, then the favourites' banner, on one manager
            ads.loadFavAdv();
            for (int i = 0; i < 5 && adsShown.size() < 2; i++) {
                hands.settle();
            }
            Collections.sort(adsShown);
            assertEquals(Arrays.asList("fav: mobile_fav banner 1", "hot: hot banner 1"), adsShown);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theHotListsNextPageFollowsItsFirstPastTheLivesMovedIntoTheHeader() throws Exception {
        JsonArray rooms = server.store.get("rooms").getAsJsonArray();
        for (int i = 0; i < 150; i++) { // 156 rooms on air: a full first page of 100, then 56
            JsonObject room = rooms.get(0).getAsJsonObject().deepCopy();
            room.addProperty("roomnumber", String.valueOf(890000 + i));
            room.addProperty("showtitle", "Extra show " + i);
            rooms.add(room);
        }
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getActivity("MAINAACTIVITY").start(start, null);
        hands.open(shadowOf(start).getNextStartedActivity());
        RecyclerView list = hands.current().findViewById(R.id.rv_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the list's end asks for more
        hands.settle();
        // each room on air once, but the first, which the special card above the list shows
        assertEquals(155, list.getAdapter().getItemCount());
    }

    @Test
    public void hotPageShowsTheLastFixsLocalNewsAfterALaterTryFailed() throws Exception {
        Constructor<?> handler = Class.forName("com.bratetix.amap.LocationChangeHandler").getDeclaredConstructor(LocationHelper.class);
        handler.setAccessible(true);
        AMapLocationListener client = (AMapLocationListener) handler.newInstance(new LocationHelper()); // where each try ends
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setCity("深圳");
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
        try {
            client.onLocationChanged(fix);
            client.onLocationChanged(failed);
            Activity start = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityRouter.getActivity("MAINAACTIVITY").start(start, null);
            hands.open(shadowOf(start).getNextStartedActivity());
            String screen = hands.screen();
            assertTrue(screen, screen.contains("Night market opens")); // Shenzhen's news
            assertFalse(screen, screen.contains("Temple fair"));
        } finally {
            LocationHelper.result = null; // no fix for later tests
        }
    }
}

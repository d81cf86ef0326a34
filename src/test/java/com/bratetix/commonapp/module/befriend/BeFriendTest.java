package com.bratetix.commonapp.module.befriend;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.search.activity.AmapGetLocationActivity;
import com.bratetix.commonapp.module.userlist.adapter.UserGridAdapter;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.stubserver.HostRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends screens wait for the device's location: the people nearby (the message screen's
 * friends tab) and the visitors screen load once a location try ends (the GPS's fix, or the
 * network's failure about a second in on this device, which has no cell or wifi).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.amap.api.location") // a sandbox of its own: AMap's location statics keep the first application they meet
public class BeFriendTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;
    /** Whether the screen showed Mona when the first location try ended, before the app heard of it. */
    private Boolean listedBeforeLocation;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void open(String tag, Intent extras) throws InterruptedException {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getActivity(tag).open(start, extras);
        hands.open(shadowOf(start).getNextStartedActivity());
    }

    private void closeScreens() throws InterruptedException {
        for (int i = 0; i < 5 && hands.current() != null; i++) {
            hands.current().finish();
            hands.settle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onLocation(LocationResult result) {
        if (listedBeforeLocation == null) {
            listedBeforeLocation = hands.screen().contains("Mona");
        }
    }

    @Test
    public void nearbyPeopleAndVisitsAreListedOnceTheDeviceHasAFix() throws Exception {
        open("USERINFOACTIVITY", new Intent().putExtra("USERID", "10003")); // I look at Mona's profile
        closeScreens();
        EventBus.getDefault().register(this);
        open("MESSAGESINGLEACTIVITY", null); // its friends tab
        hands.tap("tv_near");
        hands.gps(22.5431, 114.0579);
        EventBus.getDefault().unregister(this);
        assertTrue(Boolean.FALSE.equals(listedBeforeLocation)); // the list waited for the location
        String screen = hands.screen();
        assertTrue(screen, screen.contains("Mona"));
        assertTrue(screen, screen.indexOf("2.9km") < screen.indexOf("7.5km")); // Mona, then Xiaoyu
        closeScreens();
        open("USERCHECKVISITORACTIVITY", null);
        hands.gps(22.5431, 114.0579);
        assertTrue(hands.screen(), hands.screen().contains("Mona")); // my visits
        closeScreens();
        host.signIn("10003");
        open("USERCHECKVISITORACTIVITY", null);
        hands.gps(22.5470, 114.0860);
        assertTrue(hands.screen(), hands.screen().contains("Demo")); // her visitors
    }

    @Test
    public void nearbyPeopleAreListedWhenTheLocationIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        open("MESSAGESINGLEACTIVITY", null);
        hands.tap("tv_near");
        hands.settle();
        assertTrue(hands.screen(), hands.screen().contains("Mona"));
        closeScreens();
    }

    @Test
    public void backClosesTheMapsNearbyListFirst() throws Exception {
        open("AMAPGETLOCATIONACTIVITY", null); // the friends screen's people-nearby map
        hands.tap("btn_confirm");
        hands.settle();
        hands.current().onBackPressed();
        hands.settle();
        assertTrue(hands.screen(), hands.screen().contains("AmapGetLocationActivity") && !hands.screen().contains("Mona"));
    }

    @Test
    public void mapsNearbyPeopleAreListedWhenConfirmedBeforeAFix() throws Exception {
        AmapGetLocationActivity map = TestHost.ready(Robolectric.buildActivity(AmapGetLocationActivity.class).setup().get());
        map.findViewById(R.id.btn_confirm).performClick();
        hands.settle();
        RecyclerView list = (RecyclerView) map.findViewById(R.id.rv_list_location_to_get_near);
        assertTrue(list.getAdapter() instanceof UserGridAdapter);
    }
}

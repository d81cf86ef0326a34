package com.bratetix.commonapp.module.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserRequestManager;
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

/** The shop opens on its mounts tab with the server stand-in's mounts and their prices. */
@RunWith(RobolectricTestRunner.class)
public class ShopSingleActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        me = server.store.findUser("id", "10001");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus: left open, it takes later tests' events
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void theMountsTabListsTheMountsOnSale() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), ShopSingleActivity.class));
        String screen = hands.screen();
        assertTrue(screen, screen.contains("\"Scooter\"") && screen.contains("\"50/30day\""));
        assertTrue(screen, screen.contains("\"Sports car\"") && screen.contains("\"500/30day\""));
    }

    /** A mount tapped in the shop is bought for myself (my number as the server gives it) and paid from my balance. */
    @Test
    public void aMountIsBoughtForMyself() throws Exception {
        UserRequestManager.requestUserQuery(); // as the main screen does after sign-in
        hands.open(new Intent(RuntimeEnvironment.getApplication(), ShopSingleActivity.class));
        ((RecyclerView) hands.find("rv_zuojia")).getChildAt(1).performClick(); // the scooter
        hands.settle();
        hands.tap("tv_submit");
        hands.settle();
        assertEquals("[\"1\"]", me.get("horses").toString());
        assertEquals("50", me.get("balance").getAsString());
    }

    /** Scrolled down to a second group, its first mount sits in the first column as the first group's does. */
    @Test
    public void eachGroupsFirstMountIsLaidOutInTheFirstColumn() throws Exception {
        server.store.get("horse_groups").getAsJsonArray().add(new com.google.gson.JsonParser().parse(
                "{\"type\":\"2\",\"name\":\"Boats\",\"horses\":[{\"id\":\"3\",\"name\":\"Yacht\",\"price\":\"900\",\"buy_type\":\"1\",\"is_show\":\"1\",\"images\":\"\",\"type\":\"2\"}]}"));
        hands.open(new Intent(RuntimeEnvironment.getApplication(), ShopSingleActivity.class));
        RecyclerView list = (RecyclerView) hands.find("rv_zuojia");
        int scooterLeft = list.getChildAt(1).getPaddingLeft();
        list.scrollBy(0, 10000); // to the end
        hands.settle();
        assertEquals(scooterLeft, list.findViewHolderForAdapterPosition(4).itemView.getPaddingLeft()); // the yacht
    }
}

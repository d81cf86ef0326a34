/*
 * Checks the app's local caches inside Robolectric's sandbox. It covers the signed-in user
 * surviving rereads until marked invalid, the bind-mobile tip across closes and launches, the
 * function-list cache's age-based refresh, and the exchange rate keeping its last good value.
 */
package com.bratetix.commonapp.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void userKeptAcrossReadsUntilSignOut() {
        // No user has been saved yet in this sandbox, so the cache reads as signed out.
        assertFalse(UserCache.getInstance().getCache().validUser());
        UserCache user = UserCache.getInstance().getCache();
        user.userid = "1001";
        user.token = "t";
        user.isValied = true;
        UserCache.getInstance().saveCache(user);

        UserCache read = UserCache.getInstance().getCache();
        assertEquals("t", read.token);
        assertTrue(read.validUser());
        // getAgoraUid turns the string userid into a number: "1001" becomes 1001.
        assertEquals(1001, read.getAgoraUid());

        // Clearing isValied and saving acts as the sign-out; a reread then reports no valid user.
        read.isValied = false;
        UserCache.getInstance().saveCache(read);
        assertFalse(UserCache.getInstance().getCache().validUser());
    }

    @Test
    public void bindMobileTipShowsUntilClosedAndAgainNextLaunch() {
        App app = App.i();
        // With no valid user the tip never shows; with a valid user and no bindmobile it shows
        // until closed, shows again after launchePreOp, and goes once bindmobile is set.
        assertFalse(LaunchCheck.needShowBindMobTip(app));
        UserCache user = new UserCache();
        user.userid = "7";
        user.isValied = true;
        UserCache.getInstance().saveCache(user);
        assertTrue(LaunchCheck.needShowBindMobTip(app));
        LaunchCheck.closeShowBindMobTip(app);
        assertFalse(LaunchCheck.needShowBindMobTip(app));
        LaunchCheck.launchePreOp(app);
        assertTrue(LaunchCheck.needShowBindMobTip(app));
        user.bindmobile = "13800000000";
        UserCache.getInstance().saveCache(user);
        assertFalse(LaunchCheck.needShowBindMobTip(app));
    }

    @Test
    public void functionListsRefreshWhenMissingOrOld() {
        // Returns null when nothing has been saved yet.
        assertNull(PersonalFunCache.getCache(App.i()));
        PersonalFunCache cache = new PersonalFunCache();
        cache.cacheFunctions = new ArrayList<>();
        cache.cacheTime = System.currentTimeMillis();
        PersonalFunCache.saveCache(App.i(), cache);
        assertFalse(PersonalFunCache.getCache(App.i()).needRefresh());
        // Moves the save time back by REFRESH_MS + 1 ms, so the cache is at least that old when it
        // is read and needRefresh turns true.
        cache.cacheTime -= PersonalFunCache.REFRESH_MS + 1;
        PersonalFunCache.saveCache(App.i(), cache);
        assertTrue(PersonalFunCache.getCache(App.i()).needRefresh());
    }

    @Test
    public void exchangeRateKeepsOldValueOnBadInput() {
        PriceCache cache = PriceCache.getCache(App.i());
        // An empty string following "2.5" leaves 2.5 in place rather than replacing it.
        cache.setDuihuan_bili("2.5");
        cache.setDuihuan_bili("");
        PriceCache.saveCache(App.i(), cache);
        assertEquals(2.5f, PriceCache.getCache(App.i()).duihuan_bili, 0f);
    }
}

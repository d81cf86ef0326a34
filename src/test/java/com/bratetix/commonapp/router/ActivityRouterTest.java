/*
 * Checks ActivityRouter's map from tag strings to BaseActivity2 launchers. Each launch is made
 * from a plain Activity, and the intent Robolectric recorded is read back with next. Tags resolve
 * to the screens they name, and start, startActivity and navigate all start one. An object set
 * with putActivity is returned in place of the default for its tag, so tests that change an entry
 * put it back in finally.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.BaseActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {
    /**
     * Built per test instance, so next only sees starts made within that test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent next() {
        // Each call takes and removes the oldest recorded start, so calls must match starts in
        // order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tagOpensTheScreenItNamesWithTheCallersExtras() {
        Intent intent = new Intent().putExtra("SHOPINDEX", 2);
        ActivityRouter.getActivity(ActivityRouter.shopSingleActivity).start(activity, intent);
        Intent started = next();
        assertEquals("com.bratetix.commonapp.module.shop.activity.ShopSingleActivity", started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("SHOPINDEX", 0));

        // A literal tag with a null intent also starts its screen.
        ActivityRouter.getActivity("SETTINGACTIVITY").startActivity(activity, null);
        assertEquals("com.bratetix.commonapp.module.setting.SettingActivity", next().getComponent().getClassName());
    }

    @Test
    public void tagWithoutCaseOpensAboutAndLocationTagYieldsOnlyTheRegisteredPicker() {
        ActivityRouter.getActivity(ActivityRouter.lanvauthActivity).navigate(activity, null);
        assertEquals("com.bratetix.commonapp.module.setting.about.AboutActivity", next().getComponent().getClassName());
        BaseActivity2 picker = ActivityRouter.getActivity(ActivityRouter.amapGetLocationActivity); // registered by the app
        picker.start(activity, null);
        assertEquals("com.bratetix.commonapp.module.search.activity.AmapGetLocationActivity", next().getComponent().getClassName());
        // Putting null under the tag makes getActivity return null. The finally restores the app's
        // picker so later tests still find it.
        ActivityRouter.putActivity(ActivityRouter.amapGetLocationActivity, null);
        try {
            assertNull(ActivityRouter.getActivity(ActivityRouter.amapGetLocationActivity));
        } finally {
            ActivityRouter.putActivity(ActivityRouter.amapGetLocationActivity, picker);
        }
    }

    @Test
    public void registeredObjectComesFirst() {
        BaseActivity2 chat = ActivityRouter.getActivity(ActivityRouter.chatActivity);
        // The chat launcher is set under the chat settings tag, and the same object must come
        // back. The entry is set back to null afterwards.
        ActivityRouter.putActivity(ActivityRouter.chatSettingActivity, chat);
        try {
            assertSame(chat, ActivityRouter.getActivity(ActivityRouter.chatSettingActivity));
        } finally {
            ActivityRouter.putActivity(ActivityRouter.chatSettingActivity, null);
        }
    }
}

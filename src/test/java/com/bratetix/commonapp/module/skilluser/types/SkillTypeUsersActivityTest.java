/*
 * Opens a skill type's user list through ActivityRouter, passing the type id and name as extras.
 * It checks the first row in the default order, then picks a sort option from the drop-down. It
 * expects the first row to change to the user with the higher price. The StubServer is started and
 * stopped around each test.
 */
package com.bratetix.commonapp.module.skilluser.types;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A skill type's user list from the server stand-in, re-sorted by the sort drop-down. */
@RunWith(RobolectricTestRunner.class)
public class SkillTypeUsersActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSkillTypesUsersAreListedAndSortedByPrice() throws Exception {
        // The extras give the type id "1" and its name, and set the is_from_spec_tag_skill_more
        // flag. NEW_TASK is needed because the start is from the application context.
        Intent extras = new Intent().putExtra("is_from_spec_tag_skill_more", true)
                .putExtra("skill_type", "1").putExtra("skill_name", "唱歌")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(ActivityRouter.skillTypeUsersActivity).open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
        assertEquals(SkillTypeUsersActivity.class, hands.current().getClass());
        // In the default order Lily is first, at 20.
        assertEquals("Lily", ((TextView) hands.find("tv_nick", 0)).getText().toString());
        assertEquals("20", ((TextView) hands.find("tv_price", 0)).getText().toString());

        // Tapping sortLL opens the drop-down. Its options are then children of paramView, clicked
        // directly.
        hands.tap("sortLL");
        ((ViewGroup) hands.find("paramView")).getChildAt(2).performClick(); // price, high to low
        hands.settle();
        // After sorting by price high to low, Mona at 50 leads, ahead of Lily's 20.
        assertEquals("Mona", ((TextView) hands.find("tv_nick", 0)).getText().toString());
        assertEquals("50", ((TextView) hands.find("tv_price", 0)).getText().toString());
    }
}

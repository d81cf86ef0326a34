/*
 * Gives a ConvenientBanner a three-page adapter with looping on, selects the last page, then lets
 * automatic turning run on the main looper. With a 1000 ms interval and 2500 ms of looper time,
 * two turns happen: from page 2 it wraps to 0, then moves on to 1. The listener and getCurrentItem
 * see only the real positions 0 to 2.
 */
package lib.viewpager.banner;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConvenientBannerTest {

    @Test
    public void roundBannerTurnsFromTheLastPageToTheFirstAndReportsRealPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientBanner banner = new ConvenientBanner(activity);
        // Setting it as the content view attaches the banner, so it is measured and laid out as on
        // screen.
        activity.setContentView(banner);
        banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page" + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Looping is turned on after the adapter is set; the wrap from the last page to the first
        // relies on it.
        banner.setCanLoop(true);
        final StringBuilder selected = new StringBuilder();
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selected position is recorded as "n;", so the order of page changes shows
                // in one string.
                selected.append(position).append(';');
            }
        });
        banner.setCurrentItem(2);
        // Runs what setCurrentItem posted before the position is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, banner.getCurrentItem());

        banner.startTurning(1000);
        // 2500 ms covers the turns at 1000 and 2000 ms but stops short of a third at 3000, so the
        // record holds the first 2 plus two turns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        banner.stopTurning();
        assertEquals("2;0;1;", selected.toString());
        assertEquals(1, banner.getCurrentItem());
    }
}

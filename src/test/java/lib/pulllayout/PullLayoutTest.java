/*
 * Drives a PullLayout that holds a ScrollView with synthetic drags and checks when its
 * PullListener is called and where the content sits afterwards. Each drag is a down, two moves and
 * an up. After it, the main looper runs for 500 ms so the release animation ends, and a fresh
 * 480×800 layout pass gives the content's top. With a delay distance of 150 px, a 100 px pull
 * springs back silently, while a 600 px pull refreshes and keeps the head open until finishPull.
 */
package lib.pulllayout;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullLayoutTest {
    private PullLayout layout;
    private ScrollView content;
    /**
     * Records the callbacks in order as text, such as "refresh;more;", so one assertion checks
     * both the calls made and their order.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        layout = new PullLayout(RuntimeEnvironment.getApplication());
        content = new ScrollView(RuntimeEnvironment.getApplication());
        content.addView(new View(RuntimeEnvironment.getApplication()));
        layout.addView(content);
        layout.setDelayDist(150);
        layout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                calls.append("refresh;");
            }

            @Override
            public void onLoadMore(PullLayout pullLayout) {
                calls.append("more;");
            }
        });
        // One layout pass before any drag, so the children have sizes and positions to pull from.
        layoutNow();
    }

    private void layoutNow() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // The first move goes 40 px in the drag's direction, and the second jumps to the end
        // point.
        float step = toY > fromY ? 40 : -40;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        // Lets the release animation run for 500 ms of looper time before the new layout pass
        // reads where the content ended up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        layoutNow();
    }

    @Test
    public void headPullPastDelayRefreshesAndFinishPullClosesIt() {
        drag(100, 200);
        assertEquals("a short pull springs back without a refresh", "", calls.toString());
        assertEquals(0, content.getTop());

        // A 600 px pull is well past the 150 px delay distance.
        drag(100, 700);
        assertEquals("refresh;", calls.toString());
        assertTrue("the head stays open while refreshing", content.getTop() > 0);

        drag(100, 700);
        assertEquals("no second refresh while one runs", "refresh;", calls.toString());

        layout.finishPull();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        layoutNow();
        // After finishPull and the closing animation, the content is back at the top edge.
        assertEquals(0, content.getTop());
    }

    @Test
    public void footPullLoadsMoreOnlyWhenAllowed() {
        // The ScrollView's only child is an empty View, so the content cannot scroll, and dragging
        // up from 700 to 100 pulls the foot.
        drag(700, 100);
        assertEquals("more;", calls.toString());
        // Ends the running load, so the refusal of the next pull can only come from
        // setCanPullFoot(false).
        layout.finishLoadMore();

        layout.setCanPullFoot(false);
        drag(700, 100);
        assertEquals("more;", calls.toString());
    }

    @Test
    public void otherCallbackNamesReceiveTheSameEvents() {
        // The anonymous listener overrides only onPullRefresh and onPullUp, and the one in setUp
        // only onRefresh and onLoadMore, so every PullListener callback has a body. The test
        // expects the refresh and load-more events to reach these two names as well.
        layout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onPullRefresh(PullLayout pullLayout) {
                calls.append("pullRefresh;");
            }

            @Override
            public void onPullUp(PullLayout pullLayout) {
                calls.append("pullUp;");
            }
        });
        drag(100, 700);
        // The head must be closed and settled before the foot drag, or that drag would act on a
        // refresh that is still open.
        layout.finishPull();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        drag(700, 100);
        assertEquals("pullRefresh;pullUp;", calls.toString());
    }
}

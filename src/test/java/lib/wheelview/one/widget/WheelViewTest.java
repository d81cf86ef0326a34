/*
 * Builds two joined WheelViews, provinces a to c and their cities, each with three visible rows,
 * then drags the province wheel up by a little over one row in slow steps. After the release the
 * main looper runs for two seconds so the wheel can settle. The test expects it on row 1, "b",
 * with the item listener called once, and the city wheel refilled from the list joinData holds for
 * "b", showing "b1".
 */
package lib.wheelview.one.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lib.wheelview.one.adapter.SimpleWheelAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void dragSettlesOnARowTellsTheListenerAndFillsTheJoinedWheel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        WheelView province = new WheelView(activity);
        WheelView city = new WheelView(activity);
        // A fixed 200 px width with wrap_content height, so the wheel's height comes from its
        // three rows.
        root.addView(province, new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(city, new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);

        province.setWheelSize(3);
        province.setWheelAdapter(new SimpleWheelAdapter<String>(activity));
        province.setWheelData(Arrays.asList("a", "b", "c"));
        city.setWheelSize(3);
        city.setWheelAdapter(new SimpleWheelAdapter<String>(activity));
        city.setWheelData(Arrays.asList("a1", "a2"));
        HashMap<String, List<String>> cities = new HashMap<>();
        cities.put("a", Arrays.asList("a1", "a2"));
        cities.put("b", Arrays.asList("b1", "b2", "b3"));
        cities.put("c", Arrays.asList("c1"));
        province.join(city);
        // join links the city wheel, and joinData gives each province its city list to load when
        // that province is selected.
        province.joinData(cities);
        final StringBuilder heard = new StringBuilder();
        province.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                heard.append(position).append(item).append(';');
            }
        });
        // Runs the posted layout work, so getHeight below returns the laid-out height.
        shadowOf(Looper.getMainLooper()).idle();

        // One row is 40 px here (density 1): a slow drag of 45 px settles on the next row.
        int rowHeight = province.getHeight() / 3;
        long t = SystemClock.uptimeMillis();
        province.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int i = 1; i <= 10; i++) {
            // With 40 px rows, the first move lands at y 75.5, 24.5 px above the down point, and
            // each later move adds 4.5 px, reaching 35 at the tenth.
            province.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, 100 - i * (rowHeight + 5) / 10f - 20, 0));
        }
        // The up comes a full second after the last move, at the same y, so the release carries no
        // fling speed and the wheel only settles to the nearest row.
        province.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 100 - rowHeight - 25, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("1b;", heard.toString());
        assertEquals(1, province.getSelection());
        // Selecting "b" made the joined city wheel load b's cities, whose first item is selected.
        assertEquals("b1", city.getSelectionItem());
    }
}

/*
 * Opens the old calendar sign screen for user 10001 through the TestHost rule. It signs today,
 * then checks the status text. It then walks the laid-out calendar cells to check that each date
 * number fits inside its cell. Finally it checks that the month runs from 1 to its last day.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Daily sign-in on the calendar: signing today, and the month's days, each number shown in its cell. */
@RunWith(RobolectricTestRunner.class)
public class MySignActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");

    @Test
    public void signingTodayAndEachCellShowsItsDay() throws Exception {
        host.hands.open(new Intent(RuntimeEnvironment.getApplication(), MySignActivity.class));
        // After signing, the status button's text must equal the string resource Sign_txt_9.
        host.hands.tap("tv_status");
        host.hands.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Sign_txt_9), ((TextView) host.hands.find("tv_status")).getText().toString());

        RecyclerView calendar = (RecyclerView) host.hands.find("rv_calendar");
        List<String> days = new ArrayList<>();
        // A RecyclerView's children are only its laid-out cells, so this walks the cells currently
        // attached.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View cell = calendar.getChildAt(i);
            TextView day = (TextView) cell.findViewById(R.id.tv_date);
            assertTrue(day.getBottom() <= cell.getHeight()); // the number lies within its cell
            // Cells with empty text are skipped, so blank cells do not count as days.
            if (day.length() > 0) {
                days.add(day.getText().toString());
            }
        }
        // The first numbered cell must be 1.
        assertEquals("1", days.get(0));
        // The last numbered cell must be the month's length, e.g. 30 in April or 28 or 29 in
        // February.
        assertEquals(String.valueOf(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)), days.get(days.size() - 1));
    }
}

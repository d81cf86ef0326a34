/*
 * Keeps a single Calendar, selected, as the one source of truth for up to six wheels. A wheel
 * change goes through select into set, and then fillWheels works from year down to second,
 * clamping each field to the range and refilling every wheel. The setters only store values and
 * show nothing until build runs; calling build again recreates all wheels from the current
 * settings. A hidden field is still clamped into the range.
 */
package lib.wheelview.one;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.wheelview.one.adapter.SimpleWheelAdapter;
import lib.wheelview.one.widget.WheelView;

/**
 * A date and time picker of side-by-side wheels (year, month, day, hour, minute, second, each
 * shown or not), limited to a time range. Set it up, then call build.
 */
public class TimePickWheelView extends LinearLayout {

    /**
     * FIELDS, UNITS and showTypes are parallel arrays, indexed from year at 0 to second at 5;
     * select, set and fillWheels rely on index 1 being the month and indexes 0 and 1 being year
     * and month.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] UNITS = {R.string.libwheel_year, R.string.libwheel_month, R.string.libwheel_day,
            R.string.libwheel_hour, R.string.libwheel_minute, R.string.libwheel_second};

    private long startTime;
    /**
     * Long.MAX_VALUE stands for no upper limit; fillWheels then uses the selected time plus 100
     * years of 365 days.
     */
    private long endTime = Long.MAX_VALUE;
    private long selectedTime = System.currentTimeMillis();
    private boolean[] showTypes = {true, true, true, true, true, true};
    private int visibleNum = 5;
    private WheelView.WheelViewStyle style;
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();

    public TimePickWheelView(Context context) {
        super(context);
    }

    public TimePickWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setEndTime(long time) {
        endTime = time;
    }

    public void setShowTypes(boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        showTypes = new boolean[]{year, month, day, hour, minute, second};
    }

    public void setVisibleNum(int num) {
        visibleNum = num;
    }

    public void setWheelStyle(WheelView.WheelViewStyle style) {
        this.style = style;
    }

    public void setSelectedTime(long time) {
        selectedTime = time;
    }

    /** The chosen time, kept within the range. */
    public long getSelectedTimeLong() {
        return Math.max(startTime, Math.min(endTime, selected.getTimeInMillis()));
    }

    /** Makes the wheels from the settings given so far, showing the selected time. */
    public void build() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // The requested time is clamped into the range before it is shown, and milliseconds are
        // zeroed because no wheel shows them.
        selected.setTimeInMillis(Math.max(startTime, Math.min(endTime, selectedTime)));
        selected.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!showTypes[i]) {
                wheels[i] = null;
                continue;
            }
            final int type = i;
            WheelView wheel = new WheelView(getContext());
            wheel.setWheelSize(visibleNum);
            wheel.setWheelAdapter(new SimpleWheelAdapter<Integer>(getContext()) {
                @Override
                public String getItemText(Integer value) {
                    // The wheel's value is passed to the unit string as its format argument; for
                    // the month wheel that value is already 1-based.
                    return getContext().getString(UNITS[type], value);
                }
            });
            if (style != null) {
                wheel.setStyle(style);
            }
            wheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Integer>() {
                @Override
                public void onItemSelected(int position, Integer value) {
                    select(type, value);
                }
            });
            wheels[i] = wheel;
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        fillWheels();
    }

    private void select(int type, int value) {
        set(type, type == 1 ? value - 1 : value);
        fillWheels();
    }

    /** Sets one field; a day past a new month's end, such as the 31st in a 30-day month, becomes its last day. */
    private void set(int type, int value) {
        if (type >= 2) {
            selected.set(FIELDS[type], value);
            return;
        }
        int day = selected.get(Calendar.DAY_OF_MONTH);
        // The day is parked at 1 first so the lenient Calendar cannot roll over: with the day
        // still at 31, setting a 30-day month would carry into the month after it.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(FIELDS[type], value);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Gives each wheel the values the range allows around the other fields' selection. */
    private void fillWheels() {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime == Long.MAX_VALUE ? selected.getTimeInMillis() + 100L * 365 * 24 * 3600 * 1000 : endTime);
        // atStart and atEnd stay true only while every larger field sits on the range's own value;
        // only then does the next field take its limit from start or end, and otherwise it spans
        // the calendar's full field.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int offset = i == 1 ? 1 : 0;
            // For example, say start is month index 2, day 15, and the selected year equals
            // start's year. The month wheel then begins at index 2. The day wheel begins at 15
            // only when month index 2 is selected, and at 1 otherwise.
            int min = atStart ? start.get(FIELDS[i]) : selected.getActualMinimum(FIELDS[i]);
            int max = atEnd ? end.get(FIELDS[i]) : selected.getActualMaximum(FIELDS[i]);
            int value = Math.max(min, Math.min(max, selected.get(FIELDS[i])));
            set(i, value);
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
            if (wheels[i] != null) {
                List<Integer> values = new ArrayList<>();
                for (int v = min; v <= max; v++) {
                    // Month rows show index plus one, which select undoes.
                    values.add(v + offset);
                }
                wheels[i].setWheelData(values);
                // Rows start at min, so the row index is the value minus min.
                wheels[i].setSelection(value - min);
            }
        }
    }
}

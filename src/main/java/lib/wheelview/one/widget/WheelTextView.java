/*
 * Text view preset for wheel rows: centred, single line, 16sp.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One row of text on a wheel, centred on one line; the wheel sets its colour.
 */
public class WheelTextView extends TextView {

    public WheelTextView(Context context) {
        this(context, null);
    }

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // WheelView later forces the row height through layout params and the colour through
        // refreshColors.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
}

/*
 * Subclass of WheelTextView that adds nothing, so it gets the same centred, single-line, 16sp
 * text.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel row that the screens build by hand; it shows its text as WheelTextView does.
 */
public class WheelItemView extends WheelTextView {

    public WheelItemView(Context context) {
        super(context);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

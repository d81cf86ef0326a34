/*
 * Stand-in for ConstraintLayout's Flow helper, which the served support ConstraintLayout (1.1.3,
 * the last of the support line) lacks. It holds the referenced views like any ConstraintHelper
 * and leaves their placement to their own constraints.
 */
package android.support.constraint.helper;

import android.content.Context;
import android.support.constraint.ConstraintHelper;
import android.util.AttributeSet;

/**
 * Arranges nothing, unlike the library's Flow, which chains its views.
 */
public class Flow extends ConstraintHelper {
    public Flow(Context context) {
        super(context);
    }

    public Flow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

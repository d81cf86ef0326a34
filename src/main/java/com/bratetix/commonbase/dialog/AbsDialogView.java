/*
 * Abstract FrameLayout that passes each of the four standard View constructors to its parent and
 * adds nothing else, so subclasses can be built in code or inflated from XML.
 */
package com.bratetix.commonbase.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the views that a dialog lays out.
 */
public abstract class AbsDialogView extends FrameLayout {
    public AbsDialogView(Context context) {
        super(context);
    }

    public AbsDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API level 21.
     */
    public AbsDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

/*
 * Adds nothing to the tagview TagView; both constructors pass straight through, so the same bar is
 * usable under this package's name.
 */
package com.bratetix.commonapp.widget.view.live.tagview2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live-list tag bar (see the tagview package's TagView).
 */
public class TagView extends com.bratetix.commonapp.widget.view.live.tagview.TagView {
    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

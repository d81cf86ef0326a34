/*
 * Adds two boolean layout flags on top of HotRecView_C and exposes them through getters. Both stay
 * true when the view is built in code or an attribute is absent.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.recommendview_c.HotRecView_C;

/**
 * The hot screen's recommendation block: the tiles of HotRecView_C, filled with up to
 * getMaxSize() lives moved off the top of the hot list when it is a multi block, and with its own
 * recommendation request when it asks for one. Reads the HotRecView attributes 0 (multiRec) and 1
 * (needLoadRec); HotRecView_C reads 2 and 3.
 */
public class HotRecView extends HotRecView_C {
    private boolean multiRec = true;
    private boolean needLoadRec = true;

    public HotRecView(Context context) {
        super(context);
    }

    public HotRecView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads only this class's two flags; recycle hands the TypedArray back, as Android
        // requires after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotRecView);
        multiRec = typedArray.getBoolean(R.styleable.HotRecView_hrv_a_multiRec, true);
        needLoadRec = typedArray.getBoolean(R.styleable.HotRecView_hrv_b_needLoadRec, true);
        typedArray.recycle();
    }

    public boolean isMultiRec() {
        return multiRec;
    }

    public boolean needLoadRec() {
        return needLoadRec;
    }

    /**
     * Delegates to the inherited getItemCount, so the limit follows whatever HotRecView_C reports.
     */
    public int getMaxSize() {
        return getItemCount();
    }
}

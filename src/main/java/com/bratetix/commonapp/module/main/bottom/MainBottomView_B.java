/*
 * Adds no behaviour of its own: the separate class name lets layouts place a second style, while
 * every method comes from MainBottomView.
 */
package com.bratetix.commonapp.module.main.bottom;

import android.content.Context;
import android.util.AttributeSet;

/** The second style of the bottom menu, for layouts that place it as mainBottom_B; it works as MainBottomView. */
public class MainBottomView_B extends MainBottomView {
    public MainBottomView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

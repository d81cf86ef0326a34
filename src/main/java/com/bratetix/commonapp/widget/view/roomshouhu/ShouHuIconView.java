/*
 * Image view used as a guard marker; it adds no behavior of its own, and each of its three
 * constructors passes its arguments straight to the matching AppCompatImageView constructor.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 守护的标记
 */
public class ShouHuIconView extends AppCompatImageView {
    public ShouHuIconView(Context context) {
        super(context);
    }

    public ShouHuIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShouHuIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

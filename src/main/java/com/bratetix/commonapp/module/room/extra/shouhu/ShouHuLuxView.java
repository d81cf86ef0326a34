package com.bratetix.commonapp.module.room.extra.shouhu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShouHuLuxView extends FrameLayout {
    public ShouHuLuxView(Context context) {
        super(context);
    }

    public ShouHuLuxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

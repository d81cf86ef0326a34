package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShouHuModeView extends FrameLayout {
    public ShouHuModeView(Context context) {
        super(context);
    }

    public ShouHuModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

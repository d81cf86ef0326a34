package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OrderUserView extends FrameLayout {
    public OrderUserView(Context context) {
        super(context);
    }

    public OrderUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MarryLoveView extends FrameLayout {
    public MarryLoveView(Context context) {
        super(context);
    }

    public MarryLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

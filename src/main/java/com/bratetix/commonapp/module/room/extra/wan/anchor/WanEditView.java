package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WanEditView extends FrameLayout {
    public WanEditView(Context context) {
        super(context);
    }

    public WanEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

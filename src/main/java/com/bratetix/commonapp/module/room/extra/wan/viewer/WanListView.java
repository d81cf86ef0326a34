package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WanListView extends FrameLayout {
    public WanListView(Context context) {
        super(context);
    }

    public WanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

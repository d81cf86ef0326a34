package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LianMaiPkView extends FrameLayout {
    public LianMaiPkView(Context context) {
        super(context);
    }

    public LianMaiPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

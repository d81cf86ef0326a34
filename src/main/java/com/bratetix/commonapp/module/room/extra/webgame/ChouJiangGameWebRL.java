package com.bratetix.commonapp.module.room.extra.webgame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ChouJiangGameWebRL extends FrameLayout {
    public ChouJiangGameWebRL(Context context) {
        super(context);
    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

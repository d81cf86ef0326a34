package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SecretUserView extends FrameLayout {
    public SecretUserView(Context context) {
        super(context);
    }

    public SecretUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

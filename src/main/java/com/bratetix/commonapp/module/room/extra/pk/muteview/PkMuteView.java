package com.bratetix.commonapp.module.room.extra.pk.muteview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PkMuteView extends FrameLayout {
    public PkMuteView(Context context) {
        super(context);
    }

    public PkMuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

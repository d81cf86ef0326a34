package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VoiceMarryView extends FrameLayout {
    public VoiceMarryView(Context context) {
        super(context);
    }

    public VoiceMarryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A frame holding one image whose drawable switches between a muted and an unmuted mic icon, and
 * each constructor starts it in the unmuted state.
 */
package com.bratetix.commonapp.module.room.extra.pk.muteview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratetix.commonapp.R;

/**
 * The PK opponent's sound switch over the video: shows whether the other side is heard; the
 * screen toggles it on click.
 */
public class PkMuteView extends FrameLayout {
    private final ImageView icon;

    public PkMuteView(Context context) {
        this(context, null);
    }

    public PkMuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon);
        // Sets a drawable at once, so the icon is never blank before the first outside setMuted
        // call.
        setMuted(false);
    }

    /**
     * Only the drawable changes, and no mute state is kept, so the icon shown is the only record
     * of the last call.
     */
    public void setMuted(boolean muted) {
        icon.setImageResource(muted ? R.drawable.mic_icon_mute : R.drawable.mic_icon_unmute);
    }
}

/*
 * Reuses the room packet queue unchanged and only adds a drop-in animation to each packet as it is
 * shown; its listener classes are empty subclasses of the room's Listener.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The red packets the service drops on the room ("from the sky"): each one falls from the top to
 * where it waits, then is taken like a room packet.
 */
public class ServiceRedPackFramLayout extends RedPackFramLayout {

    public ServiceRedPackFramLayout(Context context) {
        super(context);
    }

    public ServiceRedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showNext() {
        super.showNext();
        if (packView != null) {
            // Starts one frame height above its resting place and slides down over 800 ms; before
            // the frame is laid out its height is 0, so the packet just appears in place.
            packView.setTranslationY(-getHeight());
            packView.animate().translationY(0).setDuration(800).start();
        }
    }

    public static class Listener extends RedPackFramLayout.Listener {
    }

    public static class RedPackListener extends Listener {
    }

    public static class ServiceRedPackListener extends Listener {
    }

    public static class ServiceRedPackActionListener extends Listener {
    }
}

/*
 * Starts the loudspeaker list activity from the tapped view's own context; the HotLaBaView it
 * keeps is not used by the click.
 */
package com.bratetix.commonapp.widget.view.live.vbanner;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.router.ActivityRouter;

/**
 * A tap on the loudspeaker banner opens the loudspeaker message hall.
 */
class BannerAboveClickListener implements View.OnClickListener {
    final HotLaBaView view;

    BannerAboveClickListener(HotLaBaView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.getActivity(ActivityRouter.labaListActivity).startActivity(v.getContext(), new Intent());
    }
}

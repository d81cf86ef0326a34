/*
 * Fills a PKValueView's glow, dim and normal bitmaps from drawables chosen by its styleType,
 * writing straight into the view's fields. Style 2 uses the _c drawables, styles 0, 1, 3, 4 and 5
 * use the plain set, and any other value leaves the fields as they were. Style 5 also loads the
 * left and right cover bitmaps and then posts the view's PkAnimateCoverStatus on the default
 * EventBus, so subscribers hear of it only after the covers are set.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.pk.PkAnimateCoverStatus;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class PKValueViewBitmapLoader implements Runnable {

    final PKValueView view;

    PKValueViewBitmapLoader(PKValueView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.styleType == 0) {
            view.glowBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.dimBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.normalBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
        } else if (view.styleType == 1) {
            view.glowBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.dimBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.normalBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
        } else if (view.styleType == 2) {
            view.glowBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector_c);
            view.dimBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat_c);
            view.normalBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin_c);
        } else if (view.styleType == 3) {
            view.glowBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.dimBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.normalBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
        } else if (view.styleType == 4) {
            view.glowBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.dimBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.normalBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
        } else if (view.styleType == 5) {
            view.glowBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.dimBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.normalBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
            // The two covers are loaded with resToBitmapHD, while the three state bitmaps use
            // resToBitmap.
            view.coverBitmapLeft = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_cover_left);
            view.coverBitmapRight = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_cover_right);
            // The status object is created on the first style 5 run and reused, so later runs post
            // the same instance again.
            if (view.coverStatus == null) {
                view.coverStatus = new PkAnimateCoverStatus();
            }
            EventBus.getDefault().post(view.coverStatus);
        }
    }

}

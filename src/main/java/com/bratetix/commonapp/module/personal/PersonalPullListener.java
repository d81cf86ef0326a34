/*
 * Reacts to pull gestures on the personal page by stretching the two header images, and reloads
 * the activity's data on refresh. Both images read and write the activity's shared ivheight, so
 * the second block sees any value the first block just lowered.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

class PersonalPullListener extends PullLayout.PullListener {
    final PersonalSingleActivity activity;

    PersonalPullListener(PersonalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPull(float offsetRatio) {
        super.onPull(offsetRatio);
        if (activity.iv_bg != null) {
            int h = activity.iv_bg.getHeight();
            // ivheight keeps the smallest height seen: it takes the view's height while unset,
            // then drops whenever a view reports less, e.g. 300 then 280 gives 280.
            if (activity.ivheight == 0) {
                activity.ivheight = h;
            } else if (activity.ivheight > h) {
                activity.ivheight = h;
            }

            // Pivot Y at 0 pins the top edge, so the image grows downward as the pull deepens.
            activity.iv_bg.setPivotY(0F);
            activity.iv_bg.setPivotX(activity.ivheight*0.5f);
            // Scale is (offset + base) / base, e.g. offset 60 on a 300 px base gives 1.2; with a
            // zero base (image not yet laid out) scaling is skipped.
            if (activity.ivheight != 0) {
                activity.iv_bg.setScaleY((offsetRatio + activity.ivheight) / activity.ivheight);
                activity.iv_bg.setScaleX((offsetRatio + activity.ivheight) / activity.ivheight);
            }
        }


        if (activity.iv_top_bg != null) {
            int h = activity.iv_top_bg.getHeight();
            if (activity.ivheight == 0) {
                activity.ivheight = h;
            } else if (activity.ivheight > h) {
                activity.ivheight = h;
            }

            activity.iv_top_bg.setPivotY(0F);
            activity.iv_top_bg.setPivotX(activity.ivheight*0.5f);
            if (activity.ivheight != 0) {
                activity.iv_top_bg.setScaleY((offsetRatio + activity.ivheight) / activity.ivheight);
                activity.iv_top_bg.setScaleX((offsetRatio + activity.ivheight) / activity.ivheight);
            }
        }

    }

    @Override
    public void onRefresh(PullLayout mPullLayout) {
        activity.refreshData();
    }
}

/*
 * Scales the personal header images while the pull layout is dragged, and reloads the activity's
 * data on refresh.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

class PersonalPullScaleListener extends PullLayout.PullListener {

    private final PersonalActivity activity;

    PersonalPullScaleListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPull(float distance) {
        super.onPull(distance);
        if (activity.iv_bg != null) {
            int ivh = activity.iv_bg.getHeight();
            // ivheight holds the smallest height seen so far, with 0 meaning not yet measured. The
            // pull then scales against the resting height. If both heights are still 0, the scale
            // is not applied.
            if (activity.ivheight == 0) {
                activity.ivheight = ivh;
            } else {
                if (activity.ivheight > ivh) {
                    activity.ivheight = ivh;
                }
            }
            // Pivot Y of 0 anchors the scaling at the top edge, so the image grows downward.
            activity.iv_bg.setPivotY(0);
            activity.iv_bg.setPivotX(activity.ivheight * 0.5f);
            if (activity.ivheight > 0) {
                // The scale is (ivheight + distance) / ivheight on both axes; for example,
                // ivheight 400 and a 100 pull give 1.25, and a distance of 0 gives 1.
                activity.iv_bg.setScaleY((activity.ivheight + distance) / activity.ivheight);
                activity.iv_bg.setScaleX((activity.ivheight + distance) / activity.ivheight);
            }
        }

        // The top image is compared against the ivheight the first image may already have lowered
        // in this call, so it can lower the shared value further for later calls.
        if (activity.iv_top_bg != null) {
            int ivh = activity.iv_top_bg.getHeight();
            if (activity.ivheight == 0) {
                activity.ivheight = ivh;
            } else {
                if (activity.ivheight > ivh) {
                    activity.ivheight = ivh;
                }
            }
            activity.iv_top_bg.setPivotY(0);
            activity.iv_top_bg.setPivotX(activity.ivheight * 0.5f);
            if (activity.ivheight > 0) {
                activity.iv_top_bg.setScaleY((distance + activity.ivheight) / activity.ivheight);
                activity.iv_top_bg.setScaleX((distance + activity.ivheight) / activity.ivheight);
            }
        }
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        // Refreshing is left entirely to the activity's refreshData.
        activity.refreshData();
    }

}

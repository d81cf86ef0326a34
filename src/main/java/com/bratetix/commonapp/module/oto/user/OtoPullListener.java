/*
 * Passes pull-to-refresh and load-more gestures to the activity and zooms its background image
 * while the list is pulled, keeping the zoom's base height in the activity's ivheight field.
 */
package com.bratetix.commonapp.module.oto.user;

import lib.pulllayout.PullLayout;

class OtoPullListener extends PullLayout.PullListener {

    private final OtoUserInfoActivity activity;

    OtoPullListener(OtoUserInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }

    @Override
    public void onPullOffset(float offset) {
        super.onPullOffset(offset);
        // The smallest height seen becomes the base, so a later larger layout does not shrink the
        // zoom.
        int bgHeight = activity.iv_bg.getHeight();
        if (activity.ivheight == 0) {
            activity.ivheight = bgHeight;
        } else if (activity.ivheight > bgHeight) {
            activity.ivheight = bgHeight;
        }

        // Pivot Y 0 keeps the top edge fixed, so the image grows downward.
        activity.iv_bg.setPivotY(0);
        activity.iv_bg.setPivotX(0.5f * activity.ivheight);
        // Scale is (base + offset) / base: base 300 and offset 150 give 1.5, and offset 0 gives 1.
        activity.iv_bg.setScaleY((activity.ivheight + offset) / activity.ivheight);
        activity.iv_bg.setScaleX((activity.ivheight + offset) / activity.ivheight);
    }
}

/*
 * Reloads the profile on pull-to-refresh. While the user pulls, it scales the background image by
 * the pull distance, pivoting at the image's top edge. The activity's ivheight field stores the
 * base height for that scale.
 */
package com.bratetix.commonapp.module.user.activity;

import lib.pulllayout.PullLayout;

class UserInfoPullListener extends PullLayout.PullListener {
    final UserInfoActivity activity;

    UserInfoPullListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        activity.refreshData();
    }

    // stretch the background image with the pull distance
    @Override
    public void onPull(float distance) {
        super.onPull(distance);

        int height = activity.iv_bg.getHeight();


        // A stored value of 0 counts as not yet measured; after that, the smaller height replaces
        // the stored one, so it never grows.
        if (activity.ivheight == 0) {
            activity.ivheight = height;
        } else if (activity.ivheight > height) {
            activity.ivheight = height;
        }
        activity.iv_bg.setPivotY(0);
        activity.iv_bg.setPivotX((float) activity.ivheight / 2);
        // Scale is (base + distance) / base on both axes; for example, a 600 px base pulled 150 px
        // gives 750 / 600 = 1.25.
        activity.iv_bg.setScaleY((activity.ivheight + distance) / activity.ivheight);
        activity.iv_bg.setScaleX((activity.ivheight + distance) / activity.ivheight);
    }
}

/*
 * Forwards pull-layout events to SkillTypeUsersActivity: load-more and refresh call its paging
 * methods, and a head pull stretches the header image.
 */
package com.bratetix.commonapp.module.skilluser.types;

import lib.pulllayout.PullLayout;

class SkillUsersPullListener extends PullLayout.PullListener {
    final SkillTypeUsersActivity activity;

    SkillUsersPullListener(SkillTypeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout parent) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout parent) {
        activity.refreshData();
    }

    @Override
    public void onHeadPull(float percent) {
        super.onHeadPull(percent);
        int now = activity.iv_bg.getHeight();
        // ivheight takes the first height seen and after that only shrinks, so the smallest value
        // serves as the scaling base.
        if (activity.ivheight == 0) {
            activity.ivheight = now;
        } else if (activity.ivheight > now) {
            activity.ivheight = now;
        }
        // scale the header image from its top edge as it is pulled down
        activity.iv_bg.setPivotY(0);
        activity.iv_bg.setPivotX(activity.ivheight * 0.5f);
        // Scale is (base + pull) / base; with a 300 px base and a pull of 60 it is 360 / 300 = 1.2
        // on both axes.
        activity.iv_bg.setScaleY((activity.ivheight + percent) / activity.ivheight);
        activity.iv_bg.setScaleX((activity.ivheight + percent) / activity.ivheight);
    }
}

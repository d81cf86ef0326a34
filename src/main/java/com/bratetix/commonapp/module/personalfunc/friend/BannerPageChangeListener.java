/*
 * Passes only page selection on to FriendListBannerActivity.onBannerPageSelected, with the new
 * page index. The scroll progress and scroll state callbacks are left empty, so dragging alone
 * changes nothing.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import android.support.v4.view.ViewPager;

/**
 * Keeps the top tabs in step with the swiped banner page: the page's tab becomes the selected one.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final FriendListBannerActivity activity;

    BannerPageChangeListener(FriendListBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * ViewPager calls this when it settles on a new page and also after setCurrentItem changes the
     * page, so the activity may be told about changes it made itself.
     */
    @Override
    public void onPageSelected(int position) {
        activity.onBannerPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

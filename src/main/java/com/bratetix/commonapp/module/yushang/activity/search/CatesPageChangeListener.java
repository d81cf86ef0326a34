package com.bratetix.commonapp.module.yushang.activity.search;

import android.support.v4.view.ViewPager;

/**
 * Keeps the top tag view in step when the pager is swiped.
 */
class CatesPageChangeListener implements ViewPager.OnPageChangeListener {

    final CatesProductActivity activity;

    CatesPageChangeListener(CatesProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Page i maps straight to mTags.get(i), because initBanner built the pages in list order.
        activity.mTag = activity.mTags.get(i);
        activity.tagView.setSelectedTag(activity.mTag);
        activity.tagView.notifySelected(i);
        activity.tagView.smoothScrollTag(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}

/*
 * Mirrors a page change in the banner's pager onto the activity: the page swiped to becomes the
 * current tag, and the tag strip is marked, notified and scrolled to the same index. Only page
 * selection is handled, and the scroll callbacks do nothing.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import android.support.v4.view.ViewPager;

class CatesPageChangeListener implements ViewPager.OnPageChangeListener {

    final CatesProductActivity activity;

    CatesPageChangeListener(CatesProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position maps straight to mTags.get(position), because initBanner built the pages in
        // list order.
        activity.mTag = activity.mTags.get(position);
        activity.tagView.setSelectedTag(activity.mTag);
        activity.tagView.notifySelected(position);
        activity.tagView.smoothScrollTag(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

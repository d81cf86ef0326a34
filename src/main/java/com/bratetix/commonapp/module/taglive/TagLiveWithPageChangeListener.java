/*
 * Keeps the tag strip in step with pager swipes by mapping each newly selected page back to its
 * TagItem.
 */
package com.bratetix.commonapp.module.taglive;

import android.support.v4.view.ViewPager;

class TagLiveWithPageChangeListener implements ViewPager.OnPageChangeListener {
    final TagLiveWithActvity activity;

    TagLiveWithPageChangeListener(TagLiveWithActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Positions index mTags directly; this works because initBanner created the pages in the
        // same order as mTags.
        activity.mTag = activity.mTags.get(position);
        activity.tagView.setSelectedTag(activity.mTag);
        activity.tagView.notifySelected(position);
        activity.tagView.smoothScrollTag(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Keeps the activity's tab strip in step with the pager: the underline slides along as the pages
 * scroll, and the label colours change once a page is selected.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.support.v4.view.ViewPager;

import lib.util.DisplayUtil;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final XingTanShouyiRecordActivity activity;

    PageChangeListener(XingTanShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The shift is (position + offset) times the getViewDistX value for the two labels, so at
        // position 0 with offset 0.5 the underline moves by half that value.
        activity.underline.setTranslationX((position + positionOffset) * DisplayUtil.getViewDistX(activity.tv_fav, activity.tv_fan));
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.onFanSelected();
                break;
            case 1:
                activity.onFavSelected();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

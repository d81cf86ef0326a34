/*
 * Pages a ViewPager through a list of fragments the caller made, handing FragmentPagerAdapter the
 * fragment at each position.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over fragments the caller made, one page each.
 */
public class BaseBannerFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<F> mFragments;

    public BaseBannerFragmentAdapter(Context context, FragmentManager fm, List<F> fragments) {
        super(fm);
        mContext = context;
        mFragments = fragments;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * FragmentPagerAdapter calls this only for a page whose fragment it has not yet added, so
     * replacing a list entry later does not swap a page that is already showing.
     */
    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}

/*
 * Pages a ViewPager with fragments that createFragment builds on demand. All the add and remove
 * calls the pager makes during one update are gathered into one FragmentTransaction, which
 * finishUpdate commits at once. When a page leaves, its fragment is removed, and createFragment is
 * called again if the page comes back.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter that makes one fragment a data item when its page is needed and removes it when
 * the page leaves.
 */
public abstract class BaseListFragmentAdapter<F extends Fragment, T> extends PagerAdapter {
    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final List<T> mDatas;
    /**
     * The open transaction for the current update; null between updates.
     */
    private FragmentTransaction mTransaction;

    public BaseListFragmentAdapter(Context context, FragmentManager fm, List<T> datas) {
        mContext = context;
        mFragmentManager = fm;
        mDatas = datas;
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract F createFragment(int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private FragmentTransaction transaction() {
        if (mTransaction == null) {
            mTransaction = mFragmentManager.beginTransaction();
        }
        return mTransaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        F fragment = createFragment(position);
        // Adds into the pager's own view id, so the container must have one.
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction().remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mTransaction != null) {
            // Commits right away instead of queueing, so the fragment views exist before the pager
            // matches them with isViewFromObject; allowing state loss keeps a page change made
            // after the state is saved from throwing.
            mTransaction.commitNowAllowingStateLoss();
            mTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches when the fragment given as the object owns that view.
        return ((Fragment) object).getView() == view;
    }
}

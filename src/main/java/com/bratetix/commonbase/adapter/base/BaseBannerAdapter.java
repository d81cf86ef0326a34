/*
 * Feeds a ViewPager banner with one page per item. Each page is made by createItemView, wrapped by
 * createViewHolder and bound by onBindViewHolder, always with view type 0. The page view itself is
 * the key object the pager tracks, and every page is rebuilt from scratch whenever it is needed.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import lib.viewpager.banner.adapter.BannerHolder;

/**
 * Pager adapter for a banner: one page a data item, made and bound like a RecyclerView row.
 */
public abstract class BaseBannerAdapter<VH extends BannerHolder, T> extends PagerAdapter implements View.OnClickListener {
    private final Context mContext;
    private final ArrayList<T> mDatas;

    public BaseBannerAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public Context getContext() {
        return mContext;
    }

    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, 0);
        // The holder is not kept; the page lives on only as its view.
        VH holder = createViewHolder(container, view, 0);
        onBindViewHolder(holder, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so removing it undoes that add.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes the pager destroy and rebuild all pages on
        // notifyDataSetChanged, so changed items show without tracking which ones moved.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Works over the same items as the grid adapter but as a plain list, with no groups or header
 * rows. It keeps the same host settings: activity, load-more flag and listener, main view, module
 * number and pay types. Its setters only store the values they are given.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class ZuoJiaListAdapter extends BaseAdapter<HorseHolder, HorseItem> {

    private int nowModule = 11;
    private Activity mActivity;
    private LoadMoreListener listLoadMoreListener;
    private boolean isLoadMore = false;
    private int mItemWidth;
    private View mainView;
    private String alipaytype;
    private String wxpaytype;


    public ZuoJiaListAdapter(Context context, ArrayList<HorseItem> mList) {
        super(context, mList);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    /**
     * Both strings are stored as given, including null, and replace any earlier pair.
     */
    public void setPayType(String alipaytype, String wxpaytype) {
        this.alipaytype = alipaytype;
        this.wxpaytype = wxpaytype;
    }

    @Override
    protected void afterBindViewHolder(HorseHolder holder, int position) {


    }


    @Override
    protected HorseHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {

        return null;
    }

}

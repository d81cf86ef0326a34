/*
 * Grid adapter over DynamicItem that records what its setters pass in: the activity, main view,
 * span size, load-more listener, repository, module code and load-more flag. None of these fields
 * is read in this class. createViewHolder returns null and afterBindViewHolder does nothing, so
 * rows get no holder or data from this adapter itself. The module code defaults to 8 and the
 * load-more flag to false until the setters change them.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class VideoTopGridAdapter extends BaseAdapter<Holder, DynamicItem> {

    private Activity mActivity;
    private View mainView;
    private int spanSize;
    private LoadMoreListener listLoadMoreListener;
    private DynamicRepository dynamicListHelper;
    private int nowModule = 8;//当前所属模块
    private boolean isLoadMore = false;//是否需要滚动加载

    public VideoTopGridAdapter(Context context, ArrayList<DynamicItem> items) {
        super(context, items);
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return null;
    }

    @Override
    protected void afterBindViewHolder(Holder holder, int position) {

    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setDynamicListHelper(DynamicRepository helper) {
        this.dynamicListHelper = helper;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setListLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.listLoadMoreListener = loadMoreListener;
    }


    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }


    /**
     * Stored as given; no code in this class reads it.
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

}

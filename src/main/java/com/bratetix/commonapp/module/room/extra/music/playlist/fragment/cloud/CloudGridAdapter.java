/*
 * Feeds a list of MusicItem entries to a recycler view that shows each song's name and singer. A
 * null entry in the list stands for a loading footer. Binding that footer stretches it to the full
 * width and asks the LoadMoreListener for the next page. isLoadMore makes sure only one request
 * goes out until the caller calls setIsLoadMore(false). The click listener attached to each song
 * row takes no action.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class CloudGridAdapter extends BaseAdapter<CloudListHolder, MusicItem> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    /**
     * Guards against repeated load-more requests, since the footer can be bound many times while
     * one load is in progress.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private View mainView;
    /**
     * Starts at 53 and can be replaced through setNowModule.
     */
    private int nowModule = 53;
    private Activity mActivity;
    private int spanSize;

    public CloudGridAdapter(Context context, ArrayList<MusicItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;

        // Any view type other than the footer gets the normal song row layout.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_music_cloudlist, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_music_cloudlist, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        MusicItem item = getItem(position);
        // The view type is decided only by whether the entry is null, so the footer is added by
        // putting a null item into the list.
        return item == null ? LAYOUT_TYPE_LOADMORE : LAYOUT_TYPE_NORMAL;
    }

    @Override
    protected CloudListHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
        return new CloudListHolder(contentView);
    }

    @Override
    protected void afterBindViewHolder(CloudListHolder holder, int position) {
        MusicItem item = getItem(position);
        if (item != null) {
            holder.tv_music.setText(item.name);
            holder.tv_singer.setText(item.singer);
            holder.itemView.setOnClickListener(new CloudGridClickListener(holder, item, position));
        } else {
            // The footer is given a full row width: the width of mainView when one is set,
            // otherwise the screen width in pixels.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Only the first footer bind after a reset calls onLoadMore; later binds do nothing
            // until setIsLoadMore(false) is called.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    /**
     * Call with false once a page has loaded, so that the next time the footer is bound it
     * requests another page.
     */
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

    private class CloudGridClickListener implements View.OnClickListener {

        private CloudListHolder holder;
        private MusicItem item;
        private int position;

        public CloudGridClickListener(CloudListHolder holder, MusicItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
        }
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
}

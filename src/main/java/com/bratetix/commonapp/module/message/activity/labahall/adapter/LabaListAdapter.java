/*
 * Binds laba items into the rows of a vertical list. Each non-null item fills the name, avatar,
 * gender, level, content and time from the item and its user, and a click opens the item through
 * LaBaListHelper with the activity given by setActivity. A null entry is inflated as the loading
 * footer; binding it stretches it to the main view's width and fires onLoadMore once, until the
 * manager calls setIsLoadMore(false) after new data arrives. Both layouts share LabaListHolder,
 * whose fields are null wherever a layout lacks that view.
 */
package com.bratetix.commonapp.module.message.activity.labahall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaListHelper;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

/**
 * 喇叭大厅适配器
 */
public class LabaListAdapter extends BaseAdapter<LabaListHolder, LaBaItemData> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private Activity mActivity;

    private int nowModule = 18;

    private int mItemWidth;

    private View mainView;

    private boolean isLoadMore = false;

    private LoadMoreListener listLoadMoreListener;

    public LabaListAdapter(Context context, ArrayList<LaBaItemData> list) {
        super(context, list);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 0 for the null footer and 1 for an item; any
        // other value falls back to the item layout.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_labahall_list, parent, false);
        }

        return LayoutInflater.from(getContext()).inflate(R.layout.item_labahall_list, parent, false);
    }


    @Override
    public int getItemViewType(int position) {
        LaBaItemData user = getItem(position);
        if (user == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.listLoadMoreListener = loadMoreListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    @Override
    protected void afterBindViewHolder(LabaListHolder holder, int position) {
        LaBaItemData listItem = getItem(position);
        if (listItem != null) {//处理每个条目
            // A new listener is created on every bind and holds this row's item, so a recycled
            // holder opens the item it currently shows.
            ListItemClickListener clickListener = new ListItemClickListener(listItem);
            // listItem.user is used without a null check, so every non-null item must carry a
            // user.
            User user = listItem.user;
            //装配数据
            if (holder.tv_name != null) {
                holder.tv_name.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                // The avatar URL is built from the user's id and update_avatar_time.
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }

            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }

            if (holder.tv_content != null) {
                holder.tv_content.setText(listItem.content);
            }

            if (holder.tv_time != null) {
                // A null or non-numeric time string makes Long.valueOf throw, so time stays 0; for
                // example "abc" displays DateUtil.getFixedTime(0).
                long time = 0;
                try {
                    time = Long.valueOf(listItem.time);
                } catch (Exception e) {

                }
                holder.tv_time.setText(DateUtil.getFixedTime(time));
            }
            holder.itemView.setOnClickListener(clickListener);
        } else {//处理加载更多

            // Fallback when setMainView was not called: the full display width in pixels.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Only the first footer bind after a reset calls onLoadMore; later binds do nothing
            // until setIsLoadMore(false).
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    protected LabaListHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new LabaListHolder(view);
    }


    private class ListItemClickListener implements View.OnClickListener {
        private LaBaItemData item;

        public ListItemClickListener(LaBaItemData item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
            LaBaListHelper.openItem(mActivity, item);
        }
    }

}

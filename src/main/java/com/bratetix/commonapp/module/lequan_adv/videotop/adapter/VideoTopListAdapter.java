/*
 * Lists DynamicItems as a grouped list split by isVideoTopUsing. In-use and not-in-use items get
 * their own row and header layouts, and both are selected by the same 0/1 view type. Each item's
 * group key is the text of that flag, so items share a key exactly when they share the flag.
 * Binding fills the cover, title and view/like line, and attaches one click listener per row. The
 * buy button opens the buy screen for any item; a row tap opens the detail screen only for an item
 * that is in use. setActivity must be called first, since mActivity is the start context for both
 * screens.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

public class VideoTopListAdapter extends BaseGroupAdapter<HeadHolder, Holder, DynamicItem> {

    /**
     * These codes serve as view types for both rows and group headers.
     */
    public static final int ITEM_TYPE_USING = 0;
    public static final int ITEM_TYPE_NOUSING = 1;
    private Activity mActivity;
    private View mainView;
    private LoadMoreListener listLoadMoreListener;
    private DynamicRepository dynamicListHelper;
    private int nowModule = 8;//当前所属模块
    private boolean isLoadMore = false;//是否需要滚动加载

    public VideoTopListAdapter(Context context, ArrayList<DynamicItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any type other than ITEM_TYPE_NOUSING gets the in-use layout.
        if (viewType == ITEM_TYPE_NOUSING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_nousing, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_using, parent, false);
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new Holder(convertView);
    }

    @Override
    protected void afterBindViewHolder(Holder holder, int position) {
        DynamicItem item = getItem(position);
        if (item == null) {
            return;
        }
        // A new listener per bind captures this position's item; the buy button and the row share
        // it.
        VideoTopClickListener listener = new VideoTopClickListener(item);


        if (holder.iv_cover != null) {
            ImageLoader.load(getContext(), holder.iv_cover, UrlConfig.imageUrl(item.getVideoCover()));
        }
        if (holder.tv_title != null) {
            holder.tv_title.setText(item.content);
        }
        if (holder.tv_des != null) {
            // The format receives the view count, a two-space separator and the like count; for
            // example view_num 120 and like_num 8 give the arguments 120, "  ", 8.
            holder.tv_des.setText(String.format(getContext().getResources().getString(R.string.videotop_item_desformat), item.view_num, "  ", item.like_num));
        }
        if (holder.tv_buy != null) {
            holder.tv_buy.setOnClickListener(listener);
        }

        holder.itemView.setOnClickListener(listener);

    }


    @Override
    protected HeadHolder createGroupHolder(ViewGroup parent, View convertView, int viewType) {
        return new HeadHolder(convertView);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NOUSING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_head_nousing, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_head_using, parent, false);
    }

    @Override
    public String getHeaderString(int position) {
        // The key is "true" or "false", taken from isVideoTopUsing.
        return String.valueOf(getItem(position).isVideoTopUsing());
    }

    @Override
    public int getItemViewType(int position) {
        // The row view type equals the group type, so createItemView and createGroupItemView both
        // see the same 0 or 1.
        return getGroupItemType(position);
    }

    @Override
    public int getGroupItemType(int position) {
        // Unlike afterBindViewHolder, this has no null check, so getItem must return an item for
        // every position asked about.
        DynamicItem item = getItem(position);
        if (item.isVideoTopUsing()) {
            return ITEM_TYPE_USING;
        }
        return ITEM_TYPE_NOUSING;
    }

    @Override
    public void onBindHeaderViewHolder(HeadHolder holder, int position) {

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


    private class VideoTopClickListener implements View.OnClickListener {
        private DynamicItem item;

        public VideoTopClickListener(DynamicItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The item goes to the buy screen as a serializable extra under "DYNAMIC", whether
                // or not it is in use.
                case R.id.tv_buy: {
                    Intent intent = new Intent();
                    intent.putExtra("DYNAMIC",item);
                    ActivityRouter.getActivity("VIDEOTOPBUYACTIVITY").start(mActivity, intent);
                }
                break;
                // Row taps and any other clicked view end up here; taps on items not in use do
                // nothing.
                default:{
                    if(item.isVideoTopUsing()){
                        Intent intent=new Intent();
                        intent.putExtra("DYNAMIC",item);
                        ActivityRouter.getActivity("VIDEOTOPDETAILACTIVITY").start(mActivity,intent);
                    }
                }
            }
        }
    }

}

/*
 * Binds certificate items into a fixed-column grid whose cells are padded so every cover image
 * gets the same width, with the edge columns inset further than the inner ones. A null entry in
 * the adapter's list is shown as a full-width loading footer. Binding that footer asks the
 * LoadMoreListener for the next page once, and it does not ask again until setIsLoadMore(false)
 * re-arms it. Tapping a cell opens the large-picture screen through ActivityRouter, starting it
 * from the activity given to setActivity.
 */
package com.bratetix.commonapp.module.yushang.view.zhengshu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GridAdapter extends BaseAdapter<Holder, YXTZhengShuItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    private Activity mActivity;
    private int nowModule = 58;
    /**
     * Set to true when the footer triggers a load, so later footer binds do not fire onLoadMore
     * again; only setIsLoadMore can clear it.
     */
    private boolean isLoadMore = false;//是否正在加载更多

    /**
     * Cell and cover widths are computed on the first bound item and then reused, so a later
     * change of spanSize or container width is not picked up.
     */
    private int mItemWidth;
    private int mCoverWidth;
    private int itemSpace;
    private int itemSpaceExtra;

    private View mainView;

    /**
     * Column count; widths and positions are divided by it, so it has to be set before the first
     * item is bound.
     */
    private int spanSize;//一行显示的个数

    public GridAdapter(Context context, ArrayList<YXTZhengShuItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_zhengshu_grid, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_zhengshu_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the load-more footer position.
        YXTZhengShuItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View view) {
        this.mainView = view;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    protected void afterBindViewHolder(Holder holder, int position) {
        YXTZhengShuItem item = getItem(position);
        if (item != null) {
            if (mItemWidth == 0) {
                if (mainView == null) {
                    DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                    mItemWidth = dm.widthPixels / spanSize;
                } else {
                    mItemWidth = (mainView.getWidth()) / spanSize;
                }
            }
            if (itemSpace == 0) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
            }
            // Subtracts two outer margins and a spacing on both sides of each column from the row
            // width, then splits the rest evenly: for example, 3 columns of 360 px with spacing 10
            // and extra 20 give (1080 - 40 - 60) / 3 = 326.
            if (mCoverWidth <= 0) {
                mCoverWidth = (mItemWidth * spanSize - itemSpaceExtra * 2 - spanSize * 2 * itemSpace) / spanSize;
            }

            // Padding makes each cell's content exactly mCoverWidth wide. With the numbers above,
            // the first column gets 30 left and 4 right, the last column 4 left and 30 right, and
            // inner columns 17 on each side, each pair summing to 34 = 360 - 326. The column comes
            // from the position, so position 0 must be the first column.
            int spanPos = position % spanSize;
            if (spanPos == 0) {
                holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace);
            } else if (spanPos == spanSize - 1) {
                holder.itemView.setPadding(mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);
            } else {
                holder.itemView.setPadding((mItemWidth - mCoverWidth) / 2, itemSpace, (mItemWidth - mCoverWidth) / 2, itemSpace);
            }
            ImageLoader.loadImage(getContext(), holder.iv_cover, UrlConfig.imageUrl(item.image));
            // The lookup in Holder yields null when the inflated layout has no status view.
            if (holder.tv_pass_status != null) {
                // Refused is checked before verifying, so an item reporting both shows the refused
                // label; otherwise the label is INVISIBLE and still keeps its space.
                if (item.isRefused()) {
                    holder.tv_pass_status.setText(getContext().getResources().getString(R.string.yuxutong_my_zhengshu_bohui));
                    holder.tv_pass_status.setVisibility(View.VISIBLE);
                } else if (item.isVerifing()) {
                    holder.tv_pass_status.setText(getContext().getResources().getString(R.string.yuxutong_my_zhengshu_shenghe));
                    holder.tv_pass_status.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_pass_status.setVisibility(View.INVISIBLE);
                }
            }

            View.OnClickListener listener = new GridItemClickListener(item);
            holder.itemView.setOnClickListener(listener);
        } else {

            // The footer spans the main view's width, or the screen width when no main view was
            // given.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // Bound footers request the next page only once per load cycle.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new Holder(view);
    }

    private class GridItemClickListener implements View.OnClickListener {

        public YXTZhengShuItem item;


        public GridItemClickListener(YXTZhengShuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            PicItem picItem = new PicItem();
            picItem.large = UrlConfig.imageUrl(item.image);
            intent.putExtra("PICPATH", picItem);
            // The activity passed to setActivity is the one used to start the large-picture
            // screen, with the image URL under the PICPATH extra.
            ActivityRouter.getActivity("LARGEPICACTIVITY").startActivity(mActivity, intent);
        }
    }
}
